// Stands in for the Google Mobile Ads SDK's internals: a feature switch, off unless set.
package app.core;

public final class FeatureFlags {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
