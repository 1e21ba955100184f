// Stands in for Kotlin's internals: sortWith, an in-place sort of a mutable list.
package app.core;

import java.util.Comparator;
import java.util.List;

public final class ListSorter {
    public static void sortWith(List list, Comparator comparator) {
        list.sort(comparator);
    }
}
