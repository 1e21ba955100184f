/*
 * Provider whose get builds a new DefaultProvided on every call. getInstance returns the instance
 * held by ProviderFactory2Holder.
 */
package app.core;

public final class ProviderFactory2 implements AdTypeProvider {
    public ProviderFactory2() {
        super();
    }

    @Override
    public final Object get() {
        return new DefaultProvided();
    }

    public static ProviderFactory2 getInstance() {
        return ProviderFactory2Holder.getInstance();
    }
}
