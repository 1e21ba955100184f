/*
 * Lite protocol message holding a list of SensorRecord items. One default instance is created and
 * registered with LiteMessage when the class loads, and both newBuilder and getDefaultInstance
 * work from it. dispatch answers the runtime's numbered requests and returns null for codes it
 * does not handle. addItem appends to a given list, first replacing an unmodifiable list with a
 * mutable copy.
 */
package app.core;

public final class SensorRecordList extends LiteMessage implements LiteMessageOrBuilder {
  private static final SensorRecordList DEFAULT_INSTANCE;
  static {
    SensorRecordList defaultInstance = new SensorRecordList();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration happens in the static initializer, so the default instance is known to
    // LiteMessage before any builder is created from it.
    LiteMessage.registerDefaultInstance(SensorRecordList.class, defaultInstance);
  }

  /**
   * Starts as LiteMessage.emptyList(); addItem swaps in a mutable copy whenever isModifiable is
   * false, before adding.
   */
  private MessageList items = LiteMessage.emptyList();

  @Override
  public final Object dispatch(int methodToInvoke, Object arg1, Object arg2) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object objects[] = {
          "",
          SensorRecord.class,
        };
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new SensorRecordList();
      case 4:
        return new SensorRecordListBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
  
  public static SensorRecordListBuilder newBuilder() {
    return (SensorRecordListBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static SensorRecordList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void addItem(SensorRecordList recordList, SensorRecord item) {
    // Throws NullPointerException for a null item before the list is touched.
    item.getClass();
    MessageList items = recordList.items;
    if (!items.isModifiable()) {
      recordList.items = LiteMessage.mutableCopy(items);
    }
    recordList.items.add(item);
  }

}
