// Stands in for RxJava's internals: ObjectHelper.requireNonNull.
package app.core;

public final class ObjectHelper {
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
