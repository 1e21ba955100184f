/*
 * Defines a message type with one shared default instance, registered with GeneratedMessageBase
 * when the class loads. The dispatch method answers numbered requests from the base class for its
 * message info, new instances, builders and the default instance.
 */
package app.core;

public final class ProtoMessageLite extends GeneratedMessageBase implements MessageContract {
    private static final ProtoMessageLite DEFAULT_INSTANCE;

    private int bitField0_;

    private int version_;

    private ConfigProto config_;

    public static ProtoMessageLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int method, Object arg, Object arg1) {
        // Shifts the code down by one, so method 1 yields the byte 1, 3 the message info, 4 a new
        // message, 5 a builder and 6 the default instance, while any other value, including 2,
        // yields null.
        int opcode = method - 1;
        if(opcode != 0) {
            Object[] constValues;
            if(opcode != 2) {
                if(opcode != 3) {
                    if(opcode != 4) {
                        if(opcode != 5) {
                            return null;
                        }

                        return DEFAULT_INSTANCE;
                    }

                    return new ProtoMessageLiteBuilder(null);
                }

                return new ProtoMessageLite();
            }

            constValues = new Object[]{"", "", NonZeroIntPredicate.INSTANCE, ""};
            return GeneratedMessageBase.buildMessageInfo(DEFAULT_INSTANCE, "", constValues);
        } else {
            return (byte) 1;
        }
    }

    static {
        ProtoMessageLite defaultInstance = new ProtoMessageLite();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefault(ProtoMessageLite.class, defaultInstance);
    }
}
