/*
 * Result provider with fixed priority 25, whose future is already completed with a TaskResult
 * wrapping the given source, so callers need not wait.
 */
package app.core;

public final class PriorityTaskProvider implements ResultProvider {
    public final TaskSource source;

    public PriorityTaskProvider(TaskSource source) {
        super();
        this.source = source;
    }

    @Override
    public final int getPriority() {
        return 25;
    }

    @Override
    public final PendingResult getResultFuture() {
        return PendingResults.completed(new TaskResult(this.source));
    }
}
