/*
 * Lifecycle dispatch that calls onActivityPaused with its stored activity on whichever callback it
 * is given.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

public final class PausedActivityDispatcher implements LifecycleDispatch {
    public final Activity activity;

    public PausedActivityDispatcher(ActivityLifecycleHub host, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityPaused(this.activity);
    }
}
