// Stands in for ExoPlayer's internals: HttpDataSource.CleartextNotPermittedException.
package app.core;

import java.io.IOException;

public final class CleartextException extends NetworkException {
    public CleartextException(IOException cause, RequestSpec spec) {
        super("Cleartext HTTP traffic not permitted. See"
                + " https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted",
                cause, spec, 2007, 1);
    }
}
