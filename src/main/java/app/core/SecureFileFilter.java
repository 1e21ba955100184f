/*
 * Accepts a file only when verify returns true. A GeneralSecurityException counts as a rejection;
 * any other exception still propagates.
 */
package app.core;

import java.io.File;
import java.security.GeneralSecurityException;

public final class SecureFileFilter implements FileAcceptor {
    public final FileSignatureCheck delegate;

    public SecureFileFilter(VerifierConfig config, FileSignatureCheck delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean accept(File file) {
        try {
            return this.delegate.verify(file);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
