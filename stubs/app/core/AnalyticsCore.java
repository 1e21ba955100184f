// Stands in for Google Play services' internals: the measurement SDK's core with its service (none until one connects).
package app.core;

public class AnalyticsCore {
    public ActivityLifecycleService service;

    public static ActivityLifecycleService getService(AnalyticsCore core) {
        return core.service;
    }
}
