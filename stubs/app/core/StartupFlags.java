// Stands in for Google Play services' internals: a startup switch, off unless set.
package app.core;

public final class StartupFlags {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
