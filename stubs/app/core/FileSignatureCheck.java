// Stands in for the Google Mobile Ads SDK's internals: checks a file's signature.
package app.core;

import java.io.File;
import java.security.GeneralSecurityException;

public interface FileSignatureCheck {
    boolean verify(File file) throws GeneralSecurityException;
}
