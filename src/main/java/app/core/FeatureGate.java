/*
 * Forwards the feature check to FeatureFlags without changing it.
 */
package app.core;

public abstract class FeatureGate {
    public static boolean isFeatureEnabled() {
        return FeatureFlags.isEnabled();
    }
}
