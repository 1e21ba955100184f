package app.core;

import android.util.Base64;

public final class Base64Encoder {
    public static String encodeUrlSafe(byte[] bytes) {
        // Uses the URL-safe alphabet with no padding or line breaks, so one byte encodes to two
        // characters.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        // DEFAULT pads with '=' and inserts line breaks, unlike the URL-safe variant.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
