package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Thin facade that forwards every call to the wrapped AnalyticsCore.
 */
public class AnalyticsWrapper  {
    public final AnalyticsCore delegate;

    public AnalyticsWrapper(AnalyticsCore source) {
        this.delegate = source;
    }

    public List getEntries(String path, String cursor) { return delegate.getEntries(path, cursor); }

    public void showScreen(Activity action, String url, String port) {
        delegate.showScreen(action, url, port);
    }

    public String getAppInstanceId() {
        return delegate.getAppInstanceId();
    }

    public void setUserProperty(String id, String input, Object shared) {
        // Always passes true as the fourth argument; callers cannot change it here.
        delegate.setUserProperty(id, input, shared, true);
    }

    public String getSessionId() {
        return delegate.getSessionId();
    }

    public void logEvent(String title, String content, Bundle bundle) {
        delegate.logEvent(title, content, bundle);
    }

    public String getAppInstanceIdOrNull() {
        return delegate.getAppInstanceIdOrNull();
    }

    public void setUserId(String value) {
        delegate.setUserId(value);
    }

    public long getSessionTimeout() {
        return delegate.getSessionTimeout();
    }

    public String getCurrentScreen() {
        return delegate.getCurrentScreen();
    }

    public int getMaxUserProperties(String direction) {
        return delegate.getMaxUserProperties(direction);
    }

    public Map getUserProperties(String userId, String sessionId, boolean requireCookie) {
        return delegate.getUserProperties(userId, sessionId, requireCookie);
    }

    public void setMinimumSessionDuration(String duration) {
        delegate.setMinimumSessionDuration(duration);
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        delegate.logEventInternal(origin, name, params);
    }

    public void setDefaultEventParameters(Bundle params) {
        // Default event parameters and getConsent share processBundle and differ only in the flag:
        // false here, true there.
        delegate.processBundle(params,false);
    }

    /**
     * Returns what processBundle gives with the flag set to true.
     */
    public Bundle getConsent(Bundle bundle) {
        return delegate.processBundle(bundle, true);
    }

    public void setCallback(AnalyticsCallback callback) {
        delegate.setCallback(callback);
    }

    public String getInstanceId() {
        return delegate.getInstanceId();
    }

    /**
     * Obtains the wrapper through AnalyticsCore.getInstance rather than building one, so whether
     * it is shared rests on that method.
     */
    public static AnalyticsWrapper create(Context context, String name, String id, String versionName, Bundle appCheckHandle) {
        return AnalyticsCore.getInstance(context, name, id, versionName, appCheckHandle).getWrapper();
    }

    public void setConsent(Bundle params) {
        delegate.setConsent(params);
    }

    public interface AnalyticsCallback extends AnalyticsListenerBase {}

    public void setConditionalUserProperty(Bundle params) {
        delegate.setConditionalUserProperty(params);
    }
}
