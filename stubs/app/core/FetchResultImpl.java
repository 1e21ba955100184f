// Stands in for Firebase's internals: the value class of FetchResult and its builder.
package app.core;

public final class FetchResultImpl extends FetchResult {
    private final Status status;
    private final String message;
    private final long retryDelay;

    FetchResultImpl(Status status, String message, long retryDelay) {
        this.status = status;
        this.message = message;
        this.retryDelay = retryDelay;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getRetryDelay() {
        return retryDelay;
    }

    public static final class Builder extends FetchResult.Builder {
        private Status status;
        private String message;
        private long retryDelay;

        @Override
        public FetchResult.Builder setStatus(Status status) {
            this.status = status;
            return this;
        }

        @Override
        public FetchResult.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public FetchResult.Builder setRetryDelay(long retryDelay) {
            this.retryDelay = retryDelay;
            return this;
        }

        @Override
        public FetchResult build() {
            return new FetchResultImpl(status, message, retryDelay);
        }
    }
}
