/*
 * Holds a KeyProto after checking it by key type: symmetric and private asymmetric keys go through
 * KeyValidator.validateParameters, and keys of other types are kept without a check.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class SymmetricKeyWrapper extends BaseKeyWrapper {

  public SymmetricKeyWrapper(KeyProto key, KeyValidator keyValidator) throws GeneralSecurityException {
    // Validation runs before the field is assigned, so a GeneralSecurityException means no wrapper
    // is constructed.
    validateKey(key, keyValidator);
    this.key = key;
  }

  public static void validateKey(KeyProto key, KeyValidator keyValidator)
      throws GeneralSecurityException {
    // Only symmetric and private asymmetric keys are validated.
    switch (key.getKeyType()) {
      case SYMMETRIC:
        KeyValidator.validateParameters(keyValidator);
        break;
      case ASYMMETRIC_PRIVATE:
        KeyValidator.validateParameters(keyValidator);
        break;
      default:
    }
  }

  public final KeyProto key;
}
