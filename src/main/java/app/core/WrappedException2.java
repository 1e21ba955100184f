package app.core;

import com.android.volley.VolleyError;

/**
 * VolleyError subtype, built with or without a cause.
 */
public class WrappedException2 extends VolleyError {
    public WrappedException2() {
        super();
    }
    
    public WrappedException2(final Throwable t) {
        super(t);
    }
}
