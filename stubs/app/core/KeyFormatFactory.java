// Stands in for Tink's internals: KeyTypeManager.KeyFactory, which validates key formats and makes keys.
package app.core;

import java.util.Map;

public abstract class KeyFormatFactory {
    public final Class keyFormatClass;

    public KeyFormatFactory(Class keyFormatClass) {
        this.keyFormatClass = keyFormatClass;
    }

    public abstract void validateKey(LiteMessage keyFormat);

    public abstract LiteMessage createPrimitive(ProtoBytes serialized);

    public abstract LiteMessage createKey(LiteMessage keyFormat);

    public abstract Map keyFormats();
}
