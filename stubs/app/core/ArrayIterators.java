// Stands in for Kotlin's internals: an array's iterator.
package app.core;

import java.util.Arrays;
import java.util.Iterator;

public final class ArrayIterators {
    public static Iterator iterator(Object[] array) {
        return Arrays.asList(array).iterator();
    }
}
