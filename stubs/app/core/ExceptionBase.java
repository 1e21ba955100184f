// Stands in for an unidentified library's internals: the base of its exceptions.
package app.core;

public class ExceptionBase extends Exception {
    public ExceptionBase(String message) {
        super(message);
    }
}
