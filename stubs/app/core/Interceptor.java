// Stands in for Coil's internals: Interceptor with its Chain.
package app.core;

public interface Interceptor {
    interface Chain {
    }
}
