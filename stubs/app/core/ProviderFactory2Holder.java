// Stands in for the Google Mobile Ads SDK's internals: holds the one ProviderFactory2.
package app.core;

public final class ProviderFactory2Holder {
    private static final ProviderFactory2 INSTANCE = new ProviderFactory2();

    public static ProviderFactory2 getInstance() {
        return INSTANCE;
    }
}
