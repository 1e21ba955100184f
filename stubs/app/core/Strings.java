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

    // The default-arguments form: bits 2 and 4 of the mask give ignoreCase false and no limit.
    public static java.util.List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit,
            int mask, Object marker) {
        StringBuilder pattern = new StringBuilder();
        for (String delimiter : delimiters) {
            pattern.append(pattern.length() == 0 ? "" : "|").append(java.util.regex.Pattern.quote(delimiter));
        }
        int flags = (mask & 2) == 0 && ignoreCase ? java.util.regex.Pattern.CASE_INSENSITIVE : 0;
        int max = (mask & 4) != 0 ? 0 : limit;
        return java.util.Arrays.asList(java.util.regex.Pattern.compile(pattern.toString(), flags)
                .split(text, max == 0 ? -1 : max));
    }
}
