// Stands in for the Google Mobile Ads SDK's internals: a failed call into a mediation adapter.
package app.core;

public class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
