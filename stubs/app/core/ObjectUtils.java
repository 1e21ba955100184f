// Stands in for androidx.core's internals: ObjectsCompat.equals.
package app.core;

public final class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
