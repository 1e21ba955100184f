/*
 * Manages AES-CTR keys: it checks stored keys and key formats, makes new keys from random bytes,
 * parses keys and formats from serialized protobuf bytes, and turns a key into an IndCpaCipher
 * through the factory handed to the superclass constructor. Each untyped MessageLite entry point
 * casts to the AES-CTR message type and delegates to the typed method. Key checks and format
 * checks both apply the same IV-size rule through validateIvSize. New keys are stamped with this
 * manager's version, 0.
 */
package app.core;

import com.google.crypto.tink.proto.AesCtrKey;
import com.google.crypto.tink.proto.AesCtrKeyFormat;
import com.google.crypto.tink.proto.AesCtrParams;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.subtle.AesCtrJceCipher;
import com.google.crypto.tink.subtle.IndCpaCipher;
import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.Validators;
import java.security.GeneralSecurityException;

public class AesCtrKeyManager extends KeyTypeManager {
    public AesCtrKeyManager() {
        super(AesCtrKey.class,
                new PrimitiveFactory(IndCpaCipher.class) {
                    public IndCpaCipher create(AesCtrKey key) throws GeneralSecurityException {
                        return new AesCtrJceCipher(
                                key.getKeyValue().toByteArray(), key.getParams().getIvSize());
                    }

                    // Untyped entry point of the factory.
                    @Override
                    public Object getPrimitive(MessageLite key) throws GeneralSecurityException {
                        // A key that is not an AesCtrKey fails here with ClassCastException,
                        // before any cipher is built.
                        return create((AesCtrKey) key);
                    }
                });
    }

    public void validateKeyFormat(AesCtrKey key) throws GeneralSecurityException {
            // Tink's version check throws if the key's version is above this manager's version of
            // 0.
            Validators.validateVersion(key.getVersion(), this.getVersion());
            // Tink accepts only 16- or 32-byte AES keys here, so a 24-byte key is rejected.
            Validators.validateAesKeySize(key.getKeyValue().size());
            validateIvSize(key.getParams());

    }

    public final void validateIvSize(AesCtrParams params) throws GeneralSecurityException {
        // The bounds are inclusive, so IV sizes 12 through 16 pass, while 11 or 17 throws.
        if (params.getIvSize() < 12 || params.getIvSize() > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }

    /**
     * Static bridge that lets the anonymous KeyFactory run the instance IV check through an
     * explicit manager reference.
     */
    public static void validateIvFor(AesCtrKeyManager manager,AesCtrParams params) throws GeneralSecurityException {
        manager.validateIvSize(params);
    }

    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    // Untyped entry point of the key validation.
    @Override
    public void validateKey(MessageLite key) throws GeneralSecurityException {
        validateKeyFormat((AesCtrKey) key);
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesCtrKey";
    }

    public int getVersion() {
        return 0;
    }

    @Override
    public AesCtrKey parseKey(ByteString serialized) throws InvalidProtocolBufferException {
        // The empty extension registry means no protobuf extensions are recognized while parsing.
        return AesCtrKey.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public KeyFactory keyFactory() {
        return new KeyFactory(AesCtrKeyFormat.class) {

            public void validateKeyFormat(AesCtrKeyFormat format) throws GeneralSecurityException {
                // A format carries only a size and params and has no version, so only these two
                // checks apply.
                Validators.validateAesKeySize(format.getKeySize());
                validateIvFor(AesCtrKeyManager.this, format.getParams());
            }

            public AesCtrKey createKey(AesCtrKeyFormat format) {
                // Params are copied unchanged from the format, and the key bytes are freshly drawn
                // with length equal to the format's key size.
                return AesCtrKey.newBuilder()
                        .setParams(format.getParams())
                        .setKeyValue(ByteString.copyFrom(Random.randBytes(format.getKeySize())))
                        .setVersion(AesCtrKeyManager.this.getVersion())
                        .build();
            }

            @Override
            public AesCtrKeyFormat parseKeyFormat(ByteString serialized) throws
                    InvalidProtocolBufferException {
                return AesCtrKeyFormat.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
            }

            // Untyped entry points of the key factory.
            @Override
            public void validateKeyFormat(MessageLite format) throws GeneralSecurityException {
                validateKeyFormat((AesCtrKeyFormat) format);
            }

            @Override
            public MessageLite createKey(MessageLite format) {
                return createKey((AesCtrKeyFormat) format);
            }
        };
    }

}
