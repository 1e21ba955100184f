// Stand-in for the Mobile Ads SDK's FullScreenContentCallback.
package app.core;

public abstract class FullScreenContentCallback {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdShowError adError) {
    }

    public void onAdImpression() {
    }
}
