// Stand-in for the Mobile Ads SDK's AppOpenAd. There is no ad server here: every load ends, on the main
// thread as the SDK's does, with a "no fill" error, so no app-open ad is ever shown.
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AppOpenAd {

    public static final int ERROR_CODE_NO_FILL = 3;

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new AdError(ERROR_CODE_NO_FILL, "No ad to show.")));
    }

    public abstract static class LoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(AdError loadAdError) {
        }
    }
}
