// Stands in for the place picker's internals: Resource, a query's state with its data or error.
package app.core;

public final class Resource {
    public static final Companion Companion = new Companion();

    public enum Status { LOADING, SUCCESS, ERROR }

    public final Status status;
    public final Object data;
    public final Throwable error;

    private Resource(Status status, Object data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static final class Companion {
        public Resource loading() {
            return new Resource(Status.LOADING, null, null);
        }

        public Resource success(Object data) {
            return new Resource(Status.SUCCESS, data, null);
        }

        public Resource failure(Throwable error) {
            return new Resource(Status.ERROR, null, error);
        }
    }
}
