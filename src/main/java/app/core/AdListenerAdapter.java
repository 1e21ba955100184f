/*
 * Ad event callbacks with empty default bodies, so a subclass overrides only the events it needs.
 */
package app.core;

public abstract class AdListenerAdapter {

    public void onAdClosed() {

    }

    public void onAdClicked() {

    }

    public void onAdOpened() {

    }

    public void onAdFailedToLoad(AdError adError) {

    }

    public void onAdLeftApplication() {

    }

    public void onAdImpression() {

    }

    public void onAdLoaded() {

    }
}
