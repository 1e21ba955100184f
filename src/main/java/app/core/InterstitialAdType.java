/*
 * Supplies the ad type string "interstitial". getInstance delegates to AdTypeRegistry.
 */
package app.core;

public final class InterstitialAdType implements AdTypeProvider {

    public static InterstitialAdType getInstance() {
        return AdTypeRegistry.getInstance();
    }

    @Override
    public final Object get() {
        return "interstitial";
    }
}
