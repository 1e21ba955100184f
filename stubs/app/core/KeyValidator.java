// Stands in for Tink's internals: the validation of a key's parameters.
package app.core;

import java.security.GeneralSecurityException;

public interface KeyValidator {
    void validate() throws GeneralSecurityException;

    static void validateParameters(KeyValidator validator) throws GeneralSecurityException {
        validator.validate();
    }
}
