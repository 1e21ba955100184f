// Stands in for kotlinx.coroutines' internals: systemProp, a boolean read from a system property.
package app.core;

public final class FeatureFlags {
    public static boolean getBooleanFlag(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
