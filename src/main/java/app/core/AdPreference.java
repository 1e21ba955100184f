package app.core;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A row of the settings list that shows a banner ad. The banner is built and loaded once, and the
 * same view is handed back each time the list binds the row.
 */
public class AdPreference extends Preference {

    /**
     * Null until the list first asks for the row's view. The pause, resume, hide and destroy calls
     * do nothing before then.
     */
    private AdBannerView adView;

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The banner is created and its first ad requested only once. Later binds reuse the same
        // view, so no new ad is requested on scroll.
        if (adView == null) {
            adView = new AdBannerView(getContext());
            adView.setAdUnitId(StringDecoder.getBannerAdUnitId());
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // A view can have only one parent. When the list rebinds this row, the banner must leave
        // its old row first, or adding it to the new one throws IllegalStateException.
        ViewParent oldParent = adView.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(adView);
        }
        return adView;
    }

    public void hideAd() {
        if (adView != null) adView.setVisibility(View.GONE);
    }

    /** Shows the banner again and loads a new ad, for example after the consent changed. */
    public void reloadAd() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void resume() {
        if (adView != null) adView.resume();
    }

    public void destroy() {
        if (adView != null) adView.destroy();
    }
}
