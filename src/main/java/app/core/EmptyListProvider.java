/*
 * Supplier singleton whose get returns whatever ValueFactory.create produces on each call.
 */
package app.core;

public final class EmptyListProvider implements Supplier
{
    public static final EmptyListProvider INSTANCE;
    
    @Override
    public final Object get() {
        return ValueFactory.create();
    }
    
    static {
        INSTANCE = new EmptyListProvider();
    }
}
