// Stands in for Google Play services' internals: Objects.equal.
package app.core;

import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
