package app.core;

import java.util.Set;

public final class ItemSetProvider implements AdTypeProvider {
    public final ValueProvider provider;

    public ItemSetProvider(ValueProvider set) {
        this.provider = set;
    }

    @Override
    public final ItemSet get() {
        Set items = ((SetProvider) this.provider).get();
        return new ItemSet(items);
    }
}
