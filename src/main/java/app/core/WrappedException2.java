package app.core;

/**
 * RequestError subtype, built with or without a cause.
 */
public class WrappedException2 extends RequestError {
    public WrappedException2() {
        super();
    }
    
    public WrappedException2(final Throwable t) {
        super(t);
    }
}
