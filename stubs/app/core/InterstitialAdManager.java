// Stand-in for the app's interstitial ad over the Mobile Ads SDK's InterstitialAd (not served): there is no ad server, so no interstitial ever loads ("no fill") and showAd shows nothing.
package app.core;

import android.app.Activity;

public class InterstitialAdManager {

    /** With no ad loaded ("no fill"), there is nothing to show over the activity. */
    public void showAd(Activity activity) {
    }
}
