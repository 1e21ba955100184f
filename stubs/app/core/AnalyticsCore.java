// Stands in for Google Play services' internals: the measurement SDK's core with its service (none until one connects).
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.List;
import java.util.Map;

public abstract class AnalyticsCore {
    public ActivityLifecycleService service;

    public static ActivityLifecycleService getService(AnalyticsCore core) {
        return core.service;
    }
    /**
     * Always throws in this stub, whereas the Play services measurement core builds or returns its
     * shared instance.
     */
    public static AnalyticsCore getInstance(Context context, String origin, String appId, String versionName, Bundle params) {
        throw new UnsupportedOperationException("no measurement service here");
    }

    public abstract AnalyticsWrapper getWrapper();

    public abstract List getEntries(String origin, String name);

    public abstract void showScreen(Activity activity, String screenName, String screenClass);

    public abstract String getAppInstanceId();

    public abstract void setUserProperty(String origin, String name, Object value, boolean setOnDevice);

    public abstract String getSessionId();

    public abstract void logEvent(String origin, String name, Bundle params);

    public abstract String getAppInstanceIdOrNull();

    public abstract void setUserId(String userId);

    public abstract long getSessionTimeout();

    public abstract String getCurrentScreen();

    public abstract int getMaxUserProperties(String origin);

    public abstract Map getUserProperties(String origin, String name, boolean includeInternal);

    public abstract void setMinimumSessionDuration(String duration);

    public abstract void logEventInternal(String origin, String name, Bundle params);

    public abstract Bundle processBundle(Bundle params, boolean returnResult);

    public abstract void setCallback(AnalyticsWrapper.AnalyticsCallback callback);

    public abstract String getInstanceId();

    public abstract void setConsent(Bundle params);

    public abstract void setConditionalUserProperty(Bundle params);
}
