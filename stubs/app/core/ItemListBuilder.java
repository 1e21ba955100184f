// Stands in for protobuf-lite's internals: the generated builder of ItemListMessage.
package app.core;

public final class ItemListBuilder extends BaseScheduler {
    public ItemListBuilder(Object access) {
        super(ItemListMessage.getDefaultInstance());
    }
}
