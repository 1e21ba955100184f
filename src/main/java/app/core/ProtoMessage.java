/*
 * Message type with a single default instance that is created and registered with LiteMessage when
 * the class loads. dynamicMethod answers numeric requests, shifting the code down by one before
 * the switch. Code 1 returns byte 1, code 3 returns message info built from the default instance,
 * 4 a new empty message, 5 a new builder and 6 the default instance. Every other code returns
 * null.
 */
package app.core;

public final class ProtoMessage extends LiteMessage implements LiteMessageView {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private ByteSequence zzf = ByteSequence.EMPTY;
    /**
     * Because field initializers run in declaration order, zzg starts as the same sequence already
     * assigned to zzf.
     */
    private ByteSequence zzg = this.zzf;

    @Override
    public final Object dynamicMethod(int i, Object arg, Object arg2) {
        Object[] objArr;
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                objArr = new Object[4];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default is created and registered in the static block, so it exists before
        // getDefaultInstance or dynamicMethod can return it.
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }
}
