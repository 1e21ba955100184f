/*
 * Contract for encrypting bytes together with an extra array, failing with
 * GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface CryptoTransform2 {
    byte[] encrypt(byte[] input, byte[] extra) throws GeneralSecurityException;
}
