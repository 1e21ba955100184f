// Stands in for Kotlin's internals: the list builders listOf and emptyList.
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    public static List listOf(Object[] items) {
        return Arrays.asList(items);
    }

    public static List emptyList() {
        return Collections.emptyList();
    }
}
