// Stands in for an unidentified library's internals: the base of its errors.
package app.core;

public class BaseError extends Exception {
    public BaseError(String message) {
        super(message);
    }
}
