// Stands in for Coil's internals: RealInterceptorChain.
package app.core;

public abstract class RealInterceptorChain implements Interceptor.Chain {
    public abstract boolean isPlaceholderCached();

    public abstract EventListener getEventListener();
}
