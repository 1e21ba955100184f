// Stands in for Dagger's internals: the multibound set a SetFactory gives.
package app.core;

import java.util.Collections;
import java.util.Set;

public final class ItemSet {
    public final Set items;

    public ItemSet(Set items) {
        this.items = Collections.unmodifiableSet(items);
    }
}
