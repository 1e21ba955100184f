// Stand-in for the Mobile Ads SDK's banner AdView: it loads nothing and reports "no fill" to its listener on the main thread.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdBannerView extends FrameLayout {

    private static final int ERROR_CODE_NO_FILL = 3;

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

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(new AdError(ERROR_CODE_NO_FILL, "No ad to show."));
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
