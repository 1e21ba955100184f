// Stands in for Firebase's internals: hex text of bytes.
package app.core;

import java.nio.charset.StandardCharsets;

public final class EncodingUtil {
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    public static String encodeToHex(String text) {
        return toHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
