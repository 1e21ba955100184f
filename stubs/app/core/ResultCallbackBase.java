// Stands in for Google Play services' internals: BaseGmsClient's callback of a pending connection step.
package app.core;

public abstract class ResultCallbackBase {
    protected final ResultHost host;
    protected final Object listener;

    protected ResultCallbackBase(ResultHost host, Object listener) {
        this.host = host;
        this.listener = listener;
    }

    public abstract void onResult(Object result);

    public abstract void onCancel();
}
