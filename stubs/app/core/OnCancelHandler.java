// Stands in for kotlinx.coroutines' internals: CancelHandler, run with the cause when a continuation is cancelled.
package app.core;

public abstract class OnCancelHandler implements Callback {
    public abstract void onCancel(Throwable cause);
}
