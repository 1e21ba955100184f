// Stand-in for the Mobile Ads SDK's banner AdView (the SDK is not served, and an ad service is not rebuilt):
// a load fills it with a plain "Ad" label and reports success to its listener on the main thread.
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdBannerView extends FrameLayout {


    private AdListenerAdapter listener;
    private boolean destroyed;

    public AdBannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * This always reports a load with a fixed label. The real AdView requests an ad and may report
     * a failure.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.rgb(255, 224, 130));
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 50 * (int) getResources().getDisplayMetrics().density));
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
