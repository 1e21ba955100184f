package app.core;

import java.util.List;

/**
 * A stateless Supplier. Share INSTANCE.
 */
public final class EmptyListProvider implements Supplier
{
    public static final EmptyListProvider INSTANCE;
    
    @Override
    public final Object get() {
        final List list = ListDefaults.ITEMS;
        return ValueFactory.create();
    }
    
    static {
        INSTANCE = new EmptyListProvider();
    }
}
