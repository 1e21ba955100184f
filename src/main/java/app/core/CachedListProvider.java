package app.core;

import java.util.List;

public final class CachedListProvider implements Supplier {
    public static final CachedListProvider INSTANCE = new CachedListProvider();

    @Override
    public final Object get() {
        // The shared list is read but not used; the result comes only from ValueFactory.
        List list = SharedState.ITEMS;
        return ValueFactory.create();
    }
}
