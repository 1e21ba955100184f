// Stands in for Tink's internals: EngineFactory, which gets JCE engines by name.
package app.core;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

public final class CryptoEngines {
    public static final CryptoEngines CIPHER = new CryptoEngines();

    public Object getInstance(String algorithm) throws GeneralSecurityException {
        return Cipher.getInstance(algorithm);
    }
}
