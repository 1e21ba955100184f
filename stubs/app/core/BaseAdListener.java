// Stands in for the Google Mobile Ads SDK's internals: the ad listener binder interface (IAdListener).
package app.core;

public abstract class BaseAdListener {
    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdFailedToLoad(int errorCode);

    public abstract void onAdImpression();

    public abstract void onAdLeftApplication();

    public abstract void onAdLoaded();

    public abstract void onAdOpened();

    public abstract void onAdSwipeGestureClicked();

    public abstract void onAdFailedToLoad(Response response);
}
