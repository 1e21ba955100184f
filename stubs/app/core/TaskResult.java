// Stands in for an unidentified library's internals: a task's result for its source.
package app.core;

public final class TaskResult {
    public final TaskSource source;

    public TaskResult(TaskSource source) {
        this.source = source;
    }
}
