// Stands in for Okio's internals: BufferedSource, a buffered stream of bytes.
package app.core;

import java.io.InputStream;

public final class Loader {
    public final InputStream stream;

    public Loader(InputStream stream) {
        this.stream = stream;
    }
}
