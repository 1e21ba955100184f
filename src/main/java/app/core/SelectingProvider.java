/*
 * On each get, fetches the primary and alternate configs and validates the default request
 * options. It then returns a ResultHolder that pairs those options with the alternate config when
 * the SECONDARY_CONFIG flag is true, or with the primary config otherwise.
 */
package app.core;

public final class SelectingProvider implements AdTypeProvider {
    public final LazyProvider primaryProvider;
    public final LazyProvider fallbackProvider;
    public final LazyProvider alternateProvider;

    public SelectingProvider(LazyProvider supplier, LazyProvider supplier2, LazyProvider supplier3) {
        this.primaryProvider = supplier;
        this.fallbackProvider = supplier2;
        this.alternateProvider = supplier3;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, whatever the flag turns out to be.
        PrimaryConfig primary = (PrimaryConfig) this.primaryProvider.get();
        RequestOptions options = AdIdManager.DEFAULT_EXECUTOR;
        ProviderChecks.validate(options);
        SecondaryConfig secondary = (SecondaryConfig) this.alternateProvider.get();
        FlagKey key = FlagKeys.SECONDARY_CONFIG;
        // The flag value is unboxed, so a null stored value would throw NullPointerException here.
        return ((Boolean) FlagStore.getInstance().getValue(key)).booleanValue() ? new ResultHolder(secondary, options) : new ResultHolder(primary, options);
    }
}
