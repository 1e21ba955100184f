// Stands in for protobuf's internals: LazyStringArrayList.
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LazyArrayList extends ArrayList implements LazyList {
    public LazyArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public List makeImmutable() {
        return Collections.unmodifiableList(new ArrayList(this));
    }
}
