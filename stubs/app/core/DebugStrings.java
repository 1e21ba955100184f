// Stands in for kotlinx.coroutines' internals: hexAddress.
package app.core;

public final class DebugStrings {
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
