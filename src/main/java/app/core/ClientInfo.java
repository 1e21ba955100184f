/*
 * Holds a client's name, id, version, enabled flag and type as an immutable lite message with one
 * shared default instance. LiteMessage calls dynamicMethod with an operation code to get the
 * schema, new instances, builders or the default instance. The presence of each field is tracked
 * in separate bits.
 */
package app.core;

public final class ClientInfo extends LiteMessage
    implements LiteMessageContract {
  private static final ClientInfo DEFAULT_INSTANCE = new ClientInfo();
  /**
   * Presence bits: 1 name, 2 id, 4 version, 8 enabled, 0x10 type.
   */
  private int bitField0_;
  private int type_;
  private boolean enabled_;
  private String name_ = "";
  private String id_ = "";
  private String version_ = "";

  static {
    LiteMessage.registerDefaultInstance(
        ClientInfo.class, DEFAULT_INSTANCE);
  }

  /**
   * Code 1 returns 1, 3 the message schema with its type verifier, 4 a new message, 5 a builder, 6
   * the default instance; any other code returns null.
   */
  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    switch (method) {
      case 1: return (byte) 1;
      case 3:
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
            "",
            new Object[] {"", "", ClientTypeVerifier.INSTANCE, "", "", "", ""});
      case 4: return new ClientInfo();
      case 5: return new ClientInfoBuilder(null);
      case 6: return DEFAULT_INSTANCE;
      default: return null;
    }
  }

  public static ClientInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ClientInfo defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final String getName() {
    return name_;
  }

  public final String getVersion() {
    return version_;
  }

  public final String getId() {
    return id_;
  }

  public final boolean isEnabled() {
    return enabled_;
  }

  public final boolean hasName() {
    return (bitField0_ & 1) != 0;
  }

  public final boolean hasVersion() {
    return (bitField0_ & 4) != 0;
  }

  public final boolean hasId() {
    return (bitField0_ & 2) != 0;
  }

  public final boolean hasType() {
    return (bitField0_ & 0x10) != 0;
  }

  public final boolean hasEnabled() {
    return (bitField0_ & 8) != 0;
  }

  public final int getType() {
    // A stored value that ClientType.resolve maps to 0 is reported as 1.
    int value = ClientType.resolve(type_);
    return value == 0 ? 1 : value;
  }
}
