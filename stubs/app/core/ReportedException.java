// Stands in for an unidentified library's internals: an exception with a category.
package app.core;

public class ReportedException extends Exception {
    public final Category category;

    public ReportedException(String message) {
        this(message, (Category) null);
    }

    public ReportedException(String message, Throwable cause) {
        this(message, cause, null);
    }

    public ReportedException(String message, Category category) {
        super(message);
        this.category = category;
    }

    public ReportedException(String message, Throwable cause, Category category) {
        super(message, cause);
        this.category = category;
    }

    public enum Category {
        UNKNOWN
    }
}
