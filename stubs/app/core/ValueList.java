// Stands in for Guava's internals: ImmutableList.
package app.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ValueList extends AbstractList {
    private final List items;

    private ValueList(List items) {
        this.items = items;
    }

    /**
     * Keeps null items; Guava's ImmutableList.of throws NullPointerException.
     */
    public static ValueList of(Object... items) {
        return new ValueList(new ArrayList(Arrays.asList(items)));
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
