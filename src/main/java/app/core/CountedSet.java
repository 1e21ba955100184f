package app.core;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Subclasses supply count(); size() is fixed to it so the two cannot disagree.
 */
public abstract class CountedSet extends AbstractSet implements Set {

    public abstract int count();

    // Concrete: same method signature from Collection
    @Override
    public final int size() {
        return count();
    }
}
