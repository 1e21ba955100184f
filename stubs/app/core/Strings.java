// Stands in for Kotlin's internals: kotlin.text string helpers, with their default-argument forms.
package app.core;

public final class Strings {
    // The default-arguments form: ignoreCase is the only argument given here.
    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        String s = text.toString();
        if (!ignoreCase) {
            return s.indexOf(c, startIndex);
        }
        return s.toLowerCase().indexOf(Character.toLowerCase(c), startIndex);
    }

    public static CharSequence trim(CharSequence text) {
        return text.toString().trim();
    }

    // Bit 2 of the mask gives the default missing value: the string itself.
    public static String substringBefore(String text, char delimiter, String missing, int mask, Object marker) {
        int index = text.indexOf(delimiter);
        return index == -1 ? ((mask & 2) != 0 ? text : missing) : text.substring(0, index);
    }

    public static String substringAfterLast(String text, char delimiter, String missing, int mask, Object marker) {
        return substringAfterLast(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static String substringAfterLast(String text, char delimiter, String missing) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missing : text.substring(index + 1);
    }
}
