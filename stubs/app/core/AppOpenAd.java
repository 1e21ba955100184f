// Stand-in for the Mobile Ads SDK's AppOpenAd (the SDK is not served, and an ad service is not rebuilt): a load
// delivers, on the main thread as the SDK does, an ad that shows as a plain full-screen "Ad" dialog and reports
// its impression, then its dismissal when the user closes it.
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public abstract class AppOpenAd {

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, LoadCallback callback) {
        // Every load succeeds here and ignores the unit id and request; the SDK can call
        // onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AppOpenAd() {
            private FullScreenContentCallback contentCallback = new FullScreenContentCallback() { };

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                contentCallback = callback;
            }

            @Override
            public void show(Activity activity) {
                Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                TextView label = new TextView(activity);
                label.setText("Ad");
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                ad.setContentView(label);
                label.setOnClickListener(v -> ad.dismiss());
                ad.setOnShowListener(d -> contentCallback.onAdImpression());
                ad.setOnDismissListener(d -> contentCallback.onAdDismissed());
                ad.show();
            }
        }));
    }

    public abstract static class LoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(AdError loadAdError) {
        }
    }
}
