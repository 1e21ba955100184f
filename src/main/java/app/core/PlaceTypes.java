package app.core;

import android.text.TextUtils;

/**
 * Tests on a saved place's name: a place counts only when its name is a non-empty string.
 */
public final class PlaceTypes {

    private PlaceTypes() {
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static boolean isSupported(String value) {
        return isNotEmpty(value);
    }

    public static boolean isValid(String value) {
        return isNotEmpty(value);
    }
}
