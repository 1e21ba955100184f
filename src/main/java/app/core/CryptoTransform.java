/*
 * Single-method interface that maps a byte array to a transformed byte array and may fail with
 * GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface CryptoTransform {
    public byte[] transform(byte[] data) throws GeneralSecurityException;
}
