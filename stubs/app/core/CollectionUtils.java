// Stands in for Kotlin's internals: collectionSizeOrDefault, a size hint for a new list.
package app.core;

import java.util.Collection;

public final class CollectionUtils {
    public static int collectionSizeOrDefault(Iterable items, int fallback) {
        return items instanceof Collection ? ((Collection) items).size() : fallback;
    }
}
