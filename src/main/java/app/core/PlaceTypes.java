package app.core;

/**
 * Checks on the text fields of saved places.
 */
public final class PlaceTypes {

    private PlaceTypes() {
    }

    /** True for a non-empty string. */
    public static boolean isValid(String s) {
        return s != null && !s.isEmpty();
    }
}
