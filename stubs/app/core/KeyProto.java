// Stands in for Tink's internals: a key proto that tells its key material type.
package app.core;

import com.google.crypto.tink.proto.KeyData;

public interface KeyProto {
    KeyData.KeyMaterialType getKeyType();
}
