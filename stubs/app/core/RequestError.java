// Stands in for Volley's internals: VolleyError.
package app.core;

public class RequestError extends Exception {
    public RequestError() {
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
