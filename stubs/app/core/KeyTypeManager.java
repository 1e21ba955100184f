// Stands in for Tink's internals: KeyTypeManager, the per-key-type manager with its primitive and key factories.
package app.core;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import java.security.GeneralSecurityException;

public abstract class KeyTypeManager {
    public final Class keyClass;
    public final PrimitiveFactory[] factories;

    public KeyTypeManager(Class keyClass, PrimitiveFactory... factories) {
        this.keyClass = keyClass;
        // Unlike Tink, which rejects two factories for the same primitive class, duplicates are
        // kept here.
        this.factories = factories;
    }

    public abstract KeyData.KeyMaterialType keyMaterialType();

    public abstract void validateKey(MessageLite key) throws GeneralSecurityException;

    public abstract String getKeyType();

    public abstract MessageLite parseKey(ByteString serialized) throws InvalidProtocolBufferException;

    public abstract KeyFactory keyFactory();

    public abstract static class PrimitiveFactory {
        public final Class primitiveClass;

        public PrimitiveFactory(Class primitiveClass) {
            this.primitiveClass = primitiveClass;
        }

        public abstract Object getPrimitive(MessageLite key) throws GeneralSecurityException;
    }

    public abstract static class KeyFactory {
        public final Class formatClass;

        public KeyFactory(Class formatClass) {
            this.formatClass = formatClass;
        }

        public abstract void validateKeyFormat(MessageLite format) throws GeneralSecurityException;

        public abstract MessageLite createKey(MessageLite format) throws GeneralSecurityException;

        public abstract MessageLite parseKeyFormat(ByteString serialized) throws InvalidProtocolBufferException;
    }
}
