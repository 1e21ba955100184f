// Stands in for Guava's internals: ImmutableList.of.
package app.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public final class FixedList extends AbstractList {
    private final List items;

    private FixedList(List items) {
        this.items = items;
    }

    public static FixedList empty() {
        return new FixedList(Arrays.asList());
    }

    /**
     * Accepts null, unlike Guava's ImmutableList.of, which throws NullPointerException.
     */
    public static FixedList of(Object item) {
        return new FixedList(Arrays.asList(item));
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
