// Stands in for the Google Mobile Ads SDK's internals: Base64 text of bytes, URL-safe when asked.
package app.core;

public final class Base64 {
    public static String encode(byte[] bytes, boolean urlSafe) {
        int flags = urlSafe ? android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING
                : android.util.Base64.NO_WRAP;
        return android.util.Base64.encodeToString(bytes, flags);
    }
}
