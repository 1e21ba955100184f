// Stands in for the Google Mobile Ads SDK's internals: an event dispatched to activity lifecycle callbacks.
package app.core;

import android.app.Application;

public interface LifecycleDispatch {
    void dispatch(Application.ActivityLifecycleCallbacks callback);
}
