// Stands in for Tink's internals: the XChaCha20Poly1305Key proto message.
package app.core;

public final class XChaChaKey extends LiteMessage {
    private static final XChaChaKey DEFAULT_INSTANCE = new XChaChaKey();
    private int version;
    /**
     * Starts as null; in Tink's generated message an unset key value is empty bytes.
     */
    private ProtoBytes keyValue;

    static {
        registerDefaultInstance(XChaChaKey.class, DEFAULT_INSTANCE);
    }

    public static XChaChaKeyBuilder newBuilder() {
        return (XChaChaKeyBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static XChaChaKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setVersion(XChaChaKey key, int value) {
        key.version = value;
    }

    public static void setKeyValue(XChaChaKey key, ProtoBytes value) {
        key.keyValue = value;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1: return (byte) 1;
            case 4: return new XChaChaKey();
            case 5: return new XChaChaKeyBuilder();
            case 6: return DEFAULT_INSTANCE;
            default: return null;
        }
    }
}
