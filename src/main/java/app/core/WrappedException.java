/*
 * Reported exception type offering every combination of a message with an optional cause and an
 * optional category, each passed straight to ReportedException.
 */
package app.core;

public class WrappedException extends ReportedException {
    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException(String message, ReportedException.Category category) {
        super(message, category);
    }

    public WrappedException(String message, Throwable cause, ReportedException.Category category) {
        super(message, cause, category);
    }
}
