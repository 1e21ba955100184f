// Stands in for Kotlin's internals: asList of an array.
package app.core;

import java.util.Arrays;
import java.util.List;

public final class ArrayLists {
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
