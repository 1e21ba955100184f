// Stands in for Kotlin's internals: isBlank.
package app.core;

public final class StringsJvm {
    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }
}
