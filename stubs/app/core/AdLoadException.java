// Stands in for the Google Mobile Ads SDK's internals: an ad load failure with its error code.
package app.core;

public class AdLoadException extends Exception {
    public final int errorCode;

    public AdLoadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
