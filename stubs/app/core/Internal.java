// Stands in for protobuf's internals: Internal.checkNotNull.
package app.core;

public final class Internal {
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
