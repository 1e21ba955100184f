// Stands in for Tink's internals: the XChaCha20Poly1305KeyFormat proto message.
package app.core;

public final class XChaChaKeyFormat extends LiteMessage {
    private static final XChaChaKeyFormat DEFAULT_INSTANCE = new XChaChaKeyFormat();

    static {
        registerDefaultInstance(XChaChaKeyFormat.class, DEFAULT_INSTANCE);
    }

    public static XChaChaKeyFormat template() {
        return DEFAULT_INSTANCE;
    }

    public static XChaChaKeyFormat create(ProtoBytes serialized, ProviderRegistry registry) {
        // The registry is ignored and null is passed instead, where Tink's parser uses the given
        // one.
        return (XChaChaKeyFormat) parseMessage(DEFAULT_INSTANCE, serialized.toByteArray(), null);
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1: return (byte) 1;
            case 4: return new XChaChaKeyFormat();
            case 6: return DEFAULT_INSTANCE;
            default: return null;
        }
    }
}
