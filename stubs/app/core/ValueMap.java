// Stands in for Guava's internals: ImmutableMap.
package app.core;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ValueMap extends AbstractMap {
    private final Map entries;

    private ValueMap(Map entries) {
        this.entries = entries;
    }

    /**
     * Accepts null keys and values; Guava's ImmutableMap.copyOf throws NullPointerException.
     */
    public static ValueMap copyOf(Map map) {
        return new ValueMap(Collections.unmodifiableMap(new LinkedHashMap(map)));
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
}
