// Stands in for Guava's internals: ImmutableSet.
package app.core;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ValueSet extends AbstractSet {
    private final Set items;

    private ValueSet(Set items) {
        this.items = items;
    }

    /**
     * Accepts a null element; Guava's ImmutableSet.copyOf throws NullPointerException.
     */
    public static ValueSet copyOf(Set set) {
        return new ValueSet(Collections.unmodifiableSet(new LinkedHashSet(set)));
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
