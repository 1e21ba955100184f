/*
 * Exposes a ProviderModule as an AdTypeProvider. get returns the delegate's value untyped and
 * provideTyped returns it typed; each call runs provide again.
 */
package app.core;

public final class ProviderAdapter implements AdTypeProvider {
    public final ProviderModule delegate;

    public ProviderAdapter(ProviderModule delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return delegate.provide();
    }

    public final ProvidedType provideTyped() {
        return delegate.provide();
    }
}
