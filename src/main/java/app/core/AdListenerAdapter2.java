/*
 * Forwards ad lifecycle callbacks from the BaseAdListener hierarchy to a wrapped
 * AdListenerAdapter, doing nothing when that adapter is null. Most callbacks map one-to-one to the
 * same-named method. Two events differ: swipe-gesture clicks are reported as ordinary clicks, and
 * load failures are forwarded only from the Response overload, as that response's payload.
 */
package app.core;

public final class AdListenerAdapter2 extends BaseAdListener {
    /**
     * May be null; every forwarding method checks it before calling through.
     */
    private final AdListenerAdapter listener;

    public AdListenerAdapter2(AdListenerAdapter adListenerAdapter) {
        this.listener = adListenerAdapter;
    }

    @Override // app.core.BaseAdListener
    public final void onAdClicked() {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdClicked();
        }
    }

    @Override // app.core.BaseAdListener
    public final void onAdClosed() {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdClosed();
        }
    }

    /**
     * The integer-code failure overload is deliberately not forwarded; failures reach the wrapped
     * adapter only through the Response overload.
     */
    @Override // app.core.BaseAdListener
    public final void onAdFailedToLoad(int i) {
    }

    @Override // app.core.BaseAdListener
    public final void onAdImpression() {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdImpression();
        }
    }

    @Override // app.core.BaseAdListener
    public final void onAdLeftApplication() {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdLeftApplication();
        }
    }

    @Override // app.core.BaseAdListener
    public final void onAdLoaded() {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdLoaded();
        }
    }

    @Override // app.core.BaseAdListener
    public final void onAdOpened() {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdOpened();
        }
    }

    /**
     * A swipe-gesture click is reported to the wrapped adapter as a plain onAdClicked, so it
     * cannot tell the two kinds of click apart.
     */
    @Override // app.core.BaseAdListener
    public final void onAdSwipeGestureClicked() {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdClicked();
        }
    }

    /**
     * Passes response.getPayload() on, so response must be non-null whenever a listener is set, or
     * this throws NullPointerException.
     */
    @Override // app.core.BaseAdListener
    public final void onAdFailedToLoad(Response response) {
        AdListenerAdapter adListenerAdapter = this.listener;
        if (adListenerAdapter != null) {
            adListenerAdapter.onAdFailedToLoad(response.getPayload());
        }
    }
}
