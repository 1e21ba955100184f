/*
 * Reports the stored task exception to a FailureReceiver as a Status with code 12 and the
 * exception's message.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public final class TaskFailureHandler implements ResultConsumer {
    public final TaskException delegate;

    public TaskFailureHandler(TaskException delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(Object result) {
        FailureReceiver receiver = (FailureReceiver) result;
        Throwable error = delegate;
        // The value passed to onResult must be a FailureReceiver. A null exception message yields
        // a Status without a message.
        receiver.onFailure(new Status(12, error.getMessage(), null));
    }
}
