// Stands in for ExoPlayer's internals: Ascii.toLowerCase.
package app.core;

import java.util.Locale;

public final class TextUtil {
    public static String lowerCase(String text) {
        // Lowercases every letter, where Ascii.toLowerCase changes only ASCII ones.
        return text.toLowerCase(Locale.ROOT);
    }
}
