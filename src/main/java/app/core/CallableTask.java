/*
 * Runs a Callable as a Runnable and reports the outcome to a TaskCallback, either the returned
 * value to onSuccess or the failure to onFailure.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableTask
implements Runnable {
    public final TaskCallback callback;
    public final Callable task;

    public CallableTask(TaskCallback taskCallback, Callable callable) {
        this.callback = taskCallback;
        this.task = callable;
    }

    @Override
    public final void run() {
        try {
            this.callback.onSuccess(this.task.call());
            return;
        }
        catch (Exception exception) {
            this.callback.onFailure(exception);
            return;
        }
        catch (Throwable throwable) {
            this.callback.onFailure(new RuntimeException(throwable));
            return;
        }
    }
}
