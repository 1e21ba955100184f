// Stands in for protobuf-lite's internals: the generated builder of ItemListMessage; and Guava's
// ImmutableList.Builder, which MediaItemInfo builds an (empty) list with.
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListBuilder extends MessageBuilder {
    private final List<Object> items = new ArrayList<>();

    public ItemListBuilder(Object access) {
        super(ItemListMessage.getDefaultInstance());
    }

    public ItemListBuilder() {
        this(null);
    }

    public List<Object> build() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
