// Stands in for the Google Mobile Ads SDK's internals: whether executors come from the shared factory; off unless set.
package app.core;

public final class ExecutorFlags {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
