// Stands in for ExoPlayer's internals: DataSourceException, an I/O failure with an error code.
package app.core;

import java.io.IOException;

public class SourceException extends IOException {
    public final int reason;

    public SourceException(int reason) {
        this.reason = reason;
    }

    public SourceException(String message, int reason) {
        super(message);
        this.reason = reason;
    }

    public SourceException(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
    }

    public SourceException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
