package app.core;

/**
 * Checks and clean-up for place names and other short texts.
 */
public final class PlaceTypes {

    private PlaceTypes() {
    }

    /** The text trimmed, or "" for null. */
    public static String clean(String s) {
        // Never returns null, so callers can call isEmpty or length on the result directly.
        return s == null ? "" : s.trim();
    }

    /** True when the text has a character other than white space. */
    public static boolean hasText(String s) {
        return !clean(s).isEmpty();
    }

    /**
     * Same test as hasText, as are isValid and isSupported: white space alone fails all of them.
     */
    public static boolean isNotEmpty(String s) {
        return hasText(s);
    }

    public static boolean isValid(String s) {
        return hasText(s);
    }

    public static boolean isSupported(String s) {
        return hasText(s);
    }
}
