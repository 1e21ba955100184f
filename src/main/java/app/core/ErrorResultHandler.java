/*
 * Holds a task host and an exception for a ResultConsumer. onResult requires the received value to
 * be a ResultTarget; any other type makes the cast throw ClassCastException.
 */
package app.core;

public final class ErrorResultHandler implements ResultConsumer {
    public final TaskHost task;

    public final Exception exception;

    public ErrorResultHandler(TaskHost task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public final void onResult(Object result) {
        ResultTarget target = (ResultTarget) result;
    }
}
