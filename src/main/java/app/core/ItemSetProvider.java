/*
 * Each get call reads the current items from a SetProvider and wraps them in a new ItemSet.
 */
package app.core;

import java.util.Set;

import javax.inject.Provider;

public final class ItemSetProvider implements AdTypeProvider {
    public final Provider provider;

    public ItemSetProvider(Provider set) {
        this.provider = set;
    }

    @Override
    public final ItemSet get() {
        // The stored Provider must be a SetProvider, or this cast throws.
        Set items = ((SetProvider) this.provider).get();
        return new ItemSet(items);
    }
}
