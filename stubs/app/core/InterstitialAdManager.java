// Stand-in for the app's interstitial ad over the Mobile Ads SDK's InterstitialAd (not served; an ad service is
// not rebuilt): showAd shows a plain full-screen "Ad" dialog that the user closes with a tap.
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAdManager {

    public void showAd(Activity activity) {
        Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> ad.dismiss());
        ad.setContentView(label);
        ad.show();
    }
}
