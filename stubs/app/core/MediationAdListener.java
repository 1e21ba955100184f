// Stands in for the Google Mobile Ads SDK's internals: the mediation listener of an ad view adapter.
package app.core;

import com.google.ads.mediation.AbstractAdViewAdapter;

public interface MediationAdListener {
    void onAdClosed(AbstractAdViewAdapter adapter);

    void onAdClicked(AbstractAdViewAdapter adapter);

    void onAppEvent(AbstractAdViewAdapter adapter, String name, String data);

    void onAdOpened(AbstractAdViewAdapter adapter);

    void onAdFailedToLoad(AbstractAdViewAdapter adapter, AdError error);

    void onAdLoaded(AbstractAdViewAdapter adapter);
}
