// Stands in for Tink's internals: the builder of the XChaCha20Poly1305Key proto message.
package app.core;

public final class XChaChaKeyBuilder extends MessageBuilder {
    public XChaChaKeyBuilder() {
        super(XChaChaKey.getDefaultInstance());
    }

    public XChaChaKeyBuilder setVersion(int value) {
        copyOnWrite();
        XChaChaKey.setVersion((XChaChaKey) instance, value);
        return this;
    }

    public XChaChaKeyBuilder setKeyValue(ProtoBytes value) {
        copyOnWrite();
        XChaChaKey.setKeyValue((XChaChaKey) instance, value);
        return this;
    }

    /**
     * Returns LiteMessage, where Tink's builder returns the key type itself.
     */
    public LiteMessage build() {
        isBuilt = true;
        return instance;
    }
}
