/*
 * Thin forwarding layer over an AnalyticsCore, where each instance method passes its arguments
 * straight to the delegate. A few methods add a fixed argument or share one delegate call with a
 * different flag. The static create method takes the wrapper from the core instance that
 * AnalyticsCore.getInstance returns instead of calling the constructor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class AnalyticsWrapper  {
    public final AnalyticsCore delegate;

    public AnalyticsWrapper(AnalyticsCore source) {
        this.delegate = source;
    }

    public List getEntries(String origin, String name) { return delegate.getEntries(origin, name); }

    public void showScreen(Activity activity, String screenName, String screenClass) {
        delegate.showScreen(activity, screenName, screenClass);
    }

    public String getAppInstanceId() {
        return delegate.getAppInstanceId();
    }

    /**
     * Always passes true as the delegate's fourth argument, so callers cannot choose that value
     * here.
     */
    public void setUserProperty(String origin, String name, Object value) {
        delegate.setUserProperty(origin, name, value, true);
    }

    public String getSessionId() {
        return delegate.getSessionId();
    }

    public void logEvent(String origin, String name, Bundle params) {
        delegate.logEvent(origin, name, params);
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

    public int getMaxUserProperties(String origin) {
        return delegate.getMaxUserProperties(origin);
    }

    public Map getUserProperties(String origin, String name, boolean includeInternal) {
        return delegate.getUserProperties(origin, name, includeInternal);
    }

    public void setMinimumSessionDuration(String duration) {
        delegate.setMinimumSessionDuration(duration);
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        delegate.logEventInternal(origin, name, params);
    }

    /**
     * Makes the same processBundle call as getConsent, but with the flag false, and the Bundle it
     * returns is dropped.
     */
    public void setDefaultEventParameters(Bundle params) {
        delegate.processBundle(params,false);
    }

    /**
     * Makes the same processBundle call as setDefaultEventParameters, but with the flag true, and
     * returns the delegate's Bundle.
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
     * The wrapper returned is whatever the core instance selected by these arguments hands back
     * from getWrapper.
     */
    public static AnalyticsWrapper create(Context context, String origin, String appId, String versionName, Bundle params) {
        return AnalyticsCore.getInstance(context, origin, appId, versionName, params).getWrapper();
    }

    public void setConsent(Bundle params) {
        delegate.setConsent(params);
    }

    /**
     * Adds no members to AnalyticsListenerBase; setCallback accepts only this type.
     */
    public interface AnalyticsCallback extends AnalyticsListenerBase {}

    public void setConditionalUserProperty(Bundle params) {
        delegate.setConditionalUserProperty(params);
    }
}
