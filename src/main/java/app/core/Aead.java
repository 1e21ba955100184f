package app.core;

import java.security.GeneralSecurityException;

/**
 * Encrypts and decrypts byte arrays.
 */
public interface Aead {

  /**
   * Encrypts {@code plaintext}.
   *
   * @param plaintext the data to be encrypted
   * @return the resulting ciphertext
   */
  byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;

  /**
   * Decrypts {@code ciphertext}.
   *
   * @param ciphertext the data to be decrypted
   * @return a plaintext
   */
  byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException;
}
