/*
 * Captures an activity and its saved-state bundle so that a created event can later be replayed
 * onto any ActivityLifecycleCallbacks passed to dispatch. Both values are forwarded unchanged.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCreatedDispatch implements LifecycleCallbackAction {
    public final Activity activity;
    public final Bundle savedState;

    public ActivityCreatedDispatch(LifecycleDispatcher dispatcher, Activity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityCreated(this.activity, this.savedState);
    }
}
