// Stands in for the Google Mobile Ads SDK's internals: a feature switch, off unless set.
package app.core;

public final class FeatureFlags {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
    public static boolean getBooleanFlag(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
