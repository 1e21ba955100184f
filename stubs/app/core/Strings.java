// Stands in for Kotlin's internals: the default-argument forms of kotlin.text's substringBefore and substringAfterLast,
// which Java cannot call.
package app.core;

public final class Strings {
    // Bit 2 of the mask gives the default missing value: the string itself.
    public static String substringBefore(String text, char delimiter, String missing, int mask, Object marker) {
        int index = text.indexOf(delimiter);
        return index == -1 ? ((mask & 2) != 0 ? text : missing) : text.substring(0, index);
    }

    public static String substringAfterLast(String text, char delimiter, String missing, int mask, Object marker) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? ((mask & 2) != 0 ? text : missing) : text.substring(index + 1);
    }
}
