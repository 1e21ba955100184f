// Stands in for kotlinx.coroutines' internals: isMissing, true for no dispatcher or the missing-dispatcher stand-in.
package app.core;

public final class ElementUtils {
    public static boolean isMissing(DispatcherElement element) {
        return element == null || element == DispatcherDefaults.fallbackDispatcher;
    }
}
