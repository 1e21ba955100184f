/*
 * Gives each thread its own AES/CTR/NOPADDING Cipher, created through EngineFactory the first time
 * that thread calls get. A Cipher holds mutable state, so instances are not shared between
 * threads. A GeneralSecurityException during creation is rethrown unchecked as an
 * IllegalStateException.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import com.google.crypto.tink.subtle.EngineFactory;

public final class CipherThreadLocal extends ThreadLocal {
    public static final Cipher createCipher() {
        try {
            return EngineFactory.CIPHER.getInstance("AES/CTR/NOPADDING");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object initialValue() {
        return createCipher();
    }
}
