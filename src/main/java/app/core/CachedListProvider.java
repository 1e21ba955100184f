/*
 * A shared singleton Supplier whose get returns whatever ValueFactory.create yields.
 */
package app.core;

public final class CachedListProvider implements Supplier {
    public static final CachedListProvider INSTANCE = new CachedListProvider();

    @Override
    public final Object get() {
        return ValueFactory.create();
    }
}
