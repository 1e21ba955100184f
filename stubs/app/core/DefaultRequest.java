// Stands in for Coil's internals: FileImageSource, an image read from a file.
package app.core;

import java.io.Closeable;

public final class DefaultRequest extends PlaceIdentity {
    public final RequestSource file;
    public final RequestDispatcher fileSystem;
    public final String diskCacheKey;
    public final Closeable closeable;

    public DefaultRequest(RequestSource file, RequestDispatcher fileSystem, String diskCacheKey,
            Closeable closeable, Object metadata) {
        this.file = file;
        this.fileSystem = fileSystem;
        this.diskCacheKey = diskCacheKey;
        this.closeable = closeable;
    }
}
