/*
 * Holds a task host, its result and a callback for a ResultConsumer. onResult requires the
 * received value to be a ResultTarget; otherwise the cast throws ClassCastException.
 */
package app.core;

public final class SuccessResultHandler implements ResultConsumer {
    public final TaskHost task;
    public final TaskResult result;
    public final TaskCallback callback;

    public SuccessResultHandler(TaskHost task, TaskResult result, TaskCallback callback) {
        this.task = task;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object value) {
        ResultTarget target = (ResultTarget) value;
    }
}
