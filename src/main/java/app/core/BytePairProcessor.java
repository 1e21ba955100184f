/*
 * Contract for checking one byte array against another, failing with GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface BytePairProcessor {
    void verify(byte[] first, byte[] second) throws GeneralSecurityException;
}
