/*
 * Protobuf-lite style message holding a mode, a config and an options submessage. The presence of
 * each is tracked by one bit in bitField0_: 1 for mode, 2 for config, 4 for options. A single
 * default instance is created and registered when the class loads, and the runtime reaches
 * everything else through dynamicMethod. The static setters modify the given instance in place.
 */
package app.core;

public final class ProtoSettings extends LiteMessage implements ProtoReadable {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField0_;
    private ProtoConfig config_;
    private int mode_;
    private ProtoOptions options_;

    static {
        ProtoSettings defaultInstance = new ProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(ProtoSettings.class, defaultInstance);
    }

    @Override // app.core.ProtoMessage
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        // Because of the subtraction, request 1 returns the byte 1, request 4 a new instance,
        // request 5 a new builder and request 6 the default instance; request 2 and unknown
        // requests return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", ModeVerifier.INSTANCE, "", ""};
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoSettings();
            case 4:
                return new ProtoSettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoSettingsBuilder newBuilder() {
        return (ProtoSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setConfig(ProtoSettings settings, ProtoConfig config) {
        // Throws NullPointerException on a null config before anything is stored, so the presence
        // bit is never set without a value.
        config.getClass();
        settings.config_ = config;
        settings.bitField0_ |= 2;
    }

    public static void setOptions(ProtoSettings settings, ProtoOptions options) {
        options.getClass();
        settings.options_ = options;
        settings.bitField0_ |= 4;
    }

    public static void setMode(ProtoSettings settings, int mode) {
        settings.mode_ = mode;
        settings.bitField0_ = 1 | settings.bitField0_;
    }
}
