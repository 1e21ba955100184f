/*
 * Either a Success holding the loaded data or a Failure holding the exception, and callers tell
 * them apart by subclass.
 */
package app.core;

/**
 * Outcome of a lookup that ends in either data or an error.
 */
public abstract class LoadResult {

    /**
     * Only the nested classes can call this private constructor, so these two are the only
     * outcomes.
     */
    private LoadResult() {
    }

    public static final class Success extends LoadResult {
        private final Object data;

        public Success(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    public static final class Failure extends LoadResult {
        private final Exception exception;

        public Failure(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }
}
