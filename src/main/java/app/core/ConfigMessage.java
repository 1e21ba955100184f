/*
 * Lite protocol message with a header, a level, an extra part and a oneof value, built around one
 * static default instance. The static setters write fields directly and record presence in
 * bitField0, while parsing, builders and message info all start from DEFAULT_INSTANCE through
 * dynamicMethod.
 */
package app.core;

public final class ConfigMessage extends LiteMessage implements MessageView {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private ConfigHeader header;
    private int level;
    private int bitField0;
    private Object oneofValue;
    private ConfigExtra extra;

    private int oneofCase = 0;

    /**
     * Stores one less than the value given, so levelValue 3 is kept as 2, and sets bit 0 to mark
     * level as present.
     */
    public static void setLevel(ConfigMessage message, int levelValue) {
        message.level = levelValue - 1;
        message.bitField0 |= 1;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage parseFrom(byte[] data, ParseRegistry registry) {
        return (ConfigMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public static void setHeader(ConfigMessage message, ConfigHeader headerValue) {
        // getClass throws NullPointerException for a null header before any field changes; bit 1
        // (value 2) then marks the header as present.
        headerValue.getClass();
        message.header = headerValue;
        message.bitField0 |= 2;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // The request number is shifted down by one: method 1 returns the byte 1, 3 builds the
        // message info, 4 a new empty message, 5 a new builder and 6 the default instance; 2 and
        // any other number return null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", "", ConfigLevel.VERIFIER, "", "", ConfigValue.class};
                String pattern = "";
                return LiteMessage.buildMessageInfo(DEFAULT_INSTANCE, pattern, objects);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new ConfigMessageBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    static {
        // Registering in the static block makes the default instance available before any parse or
        // builder call.
        ConfigMessage message = new ConfigMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, message);
    }
}
