// Stands in for Okio's internals: source() and buffer().
package app.core;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class StreamUtils {
    /**
     * Returns the stream itself, unlike Okio, which wraps it in a Source.
     */
    public static InputStream source(InputStream input) {
        return input;
    }

    public static Loader buffer(InputStream source) {
        return new Loader(new BufferedInputStream(source));
    }
}
