// Stands in for Media3's internals: Util.areEqual.
package app.core;

public final class EqualsHelper {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
