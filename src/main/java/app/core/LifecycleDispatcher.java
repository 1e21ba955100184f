/*
 * Runnable that brings a lifecycle callback up to its host's current state by replaying callbacks
 * in order. The host state is read again before each step, and each threshold the state reaches
 * triggers the next callback in the sequence.
 */
package app.core;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleDispatcher implements Runnable {

    final String bundleKey;
    final LifecycleCallback callback;
    final LifecycleHost host;

    public LifecycleDispatcher(LifecycleHost host, LifecycleCallback callback, String bundleKey) {
        this.host = host;
        this.callback = callback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // For example, state 3 calls onCreate with the bundle stored under bundleKey, or with null
        // when there is no saved bundle, and then calls onStart and onResume.
        if (LifecycleHost.getState(this.host) > 0) {
            this.callback.onCreate(
                    LifecycleHost.getSavedBundle(this.host) != null
                            ? LifecycleHost.getSavedBundle(this.host).getBundle(this.bundleKey)
                            : null);
        }
        if (LifecycleHost.getState(this.host) >= 2) {
            this.callback.onStart();
        }
        if (LifecycleHost.getState(this.host) >= 3) {
            this.callback.onResume();
        }
        if (LifecycleHost.getState(this.host) >= 4) {
            this.callback.onStop();
        }
        if (LifecycleHost.getState(this.host) >= 5) {
            this.callback.onDestroy();
        }
    }
}
