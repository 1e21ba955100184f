// Stands in for Guava's internals: Preconditions.checkNotNull.
package app.core;

public final class NullChecks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
