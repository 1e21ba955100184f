/*
 * Shared supplier instance whose get returns ConfigLoader.get() on each call.
 */
package app.core;

import java.util.List;

public final class SupplierHolder implements Supplier {
    public static final SupplierHolder INSTANCE = new SupplierHolder();

    @Override
    public final Object get() {
        List list = DefaultLists.VALUES;
        return ConfigLoader.get();
    }
}
