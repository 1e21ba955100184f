// Stands in for the Google Mobile Ads SDK's internals: an event replayed to activity lifecycle callbacks.
package app.core;

import android.app.Application;

public interface LifecycleCallbackAction {
    void dispatch(Application.ActivityLifecycleCallbacks callbacks);
}
