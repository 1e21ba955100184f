/*
 * Protobuf-lite style message that holds a repeated list of ListItem entries. The static
 * initializer creates one default instance and registers it, and newBuilder derives builders from
 * that instance. addItem and clearItems are static mutators that act on the instance passed to
 * them. addItem replaces a non-modifiable list with a mutable copy before appending, and
 * clearItems swaps in a fresh empty list.
 */
package app.core;

public final class ItemListMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private ProtoList items = LiteMessage.emptyProtoList();

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        LiteMessage.registerDefaultInstance(ItemListMessage.class, itemListMessage);
    }

    public static void addItem(ItemListMessage itemListMessage, ListItem item) {
        // getClass() throws NullPointerException for a null item, so a null item is rejected
        // before the list is touched.
        item.getClass();
        ProtoList list = itemListMessage.items;
        if (!list.isModifiable()) {
            itemListMessage.items = LiteMessage.mutableCopy(list);
        }
        itemListMessage.items.add(item);
    }

    @Override
    public final Object dynamicMethod(int method, Object obj2, Object obj3) {
        // Method codes are shifted down by one: code 1 returns 1, code 3 returns the message info
        // describing the items field, code 4 a new message, code 5 a new builder and code 6 the
        // default instance. Code 2 and any other code return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", ListItem.class};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearItems(ItemListMessage itemListMessage) {
        itemListMessage.items = LiteMessage.emptyProtoList();
    }

    /**
     * Counts the list currently held, which after clearItems is 0.
     */
    public final int getItemsCount() {
        return items.size();
    }
}
