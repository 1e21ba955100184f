/*
 * Bridges a boolean listener to a ResultHandler; onComplete runs whatever boolean arrives.
 */
package app.core;

public final class ErrorCallback implements BooleanListener {
    public final ResultHandler callback;

    public ErrorCallback(ResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean z) {
        this.callback.onComplete();
    }
}
