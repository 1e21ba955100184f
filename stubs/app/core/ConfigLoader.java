// Stands in for the Google Mobile Ads SDK's internals: holds the shared config.
package app.core;

public final class ConfigLoader {
    private static volatile Object config;

    public static Object get() {
        return config;
    }
}
