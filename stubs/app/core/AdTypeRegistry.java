// Stands in for the Google Mobile Ads SDK's internals: holds the interstitial ad type.
package app.core;

public final class AdTypeRegistry {
    private static final InterstitialAdType INSTANCE = new InterstitialAdType();

    public static InterstitialAdType getInstance() {
        return INSTANCE;
    }
}
