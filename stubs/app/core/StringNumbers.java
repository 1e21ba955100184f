// Stands in for Kotlin's internals: toLongOrNull.
package app.core;

public final class StringNumbers {
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
