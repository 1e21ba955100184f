/*
 * Adapts a PlaybackController callback to LifecycleCallback by forwarding each of the five events
 * to the same-named method of the wrapped callback.
 */
package app.core;

public final class TaskCallbackAdapter extends LifecycleCallback {
    /**
     * Called without null checks, so it must be non-null before any event arrives.
     */
    private final PlaybackController.Callbacks callback;

    public TaskCallbackAdapter(PlaybackController.Callbacks callback) {
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }


    @Override
    public final void onResult(boolean success) {
        this.callback.onResult(success);
    }

    @Override
    public final void onStart() {
        this.callback.onStart();
    }

    @Override
    public final void onStop() {
        this.callback.onStop();
    }

    @Override
    public final void onCancel() {
        this.callback.onCancel();
    }
}
