/*
 * Key factory for XChaCha20-Poly1305 keys. validateKey checks only the format's type, by casting.
 * createKey builds a version-0 key from fresh random bytes. createPrimitive hands the serialized
 * bytes and the registry's provider to XChaChaKeyFormat.create, and keyFormats publishes the named
 * templates.
 */
package app.core;

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.subtle.Random;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class XChaCha20Poly1305KeyFactory extends KeyFormatFactory {
  public final XChaCha20Poly1305Parameters parameters;

  public XChaCha20Poly1305KeyFactory(XChaCha20Poly1305Parameters parameters, Class keyType) {
    super(keyType);
    this.parameters = parameters;
  }

  @Override
  public final void validateKey(LiteMessage keyFormat) {
    // the cast rejects a key format of another type
    XChaChaKeyFormat format = (XChaChaKeyFormat) keyFormat;
  }

  @Override
  public final LiteMessage createPrimitive(ProtoBytes key) {
    return XChaChaKeyFormat.create(
        key, ProviderRegistry.getProvider());
  }

  @Override
  public final LiteMessage createKey(LiteMessage keyGeneratorConfig) {
    XChaChaKeyFormat config = (XChaChaKeyFormat) keyGeneratorConfig;
    XChaChaKeyBuilder key = XChaChaKey.newBuilder();
    key.setVersion(0);
    // 32 random bytes give the 256-bit key that XChaCha20 uses.
    byte[] randomness = Random.randBytes(32);
    key.setKeyValue(ProtoBytes.copyFrom(randomness, 0, randomness.length));
    return (XChaChaKey) key.build();
  }

  @Override
  public final Map keyFormats() {
    Map<String, KeyFormatEntry> result = new HashMap<>();
    // Both names share the same template and differ only in the integer passed to KeyFormatEntry.
    result.put(
        "XCHACHA20_POLY1305",
        new KeyFormatEntry(
            XChaChaKeyFormat.template(),
            1));
    result.put(
        "XCHACHA20_POLY1305_RAW",
        new KeyFormatEntry(
            XChaChaKeyFormat.template(),
            3));
    // The returned map is read-only, so a caller that tries to change it gets an
    // UnsupportedOperationException.
    return Collections.unmodifiableMap(result);
  }
}
