// Stands in for Play services' internals: the base of a lifecycle callback.
package app.core;

public abstract class LifecycleCallback {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onFinish();

    public abstract void onCancel();

    public abstract void onResult(boolean success);
}
