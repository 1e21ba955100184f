// Stand-in for the Google Mobile Ads SDK's MobileAds (the SDK is not served here, and an ad service is not
// rebuilt): initialisation reports at once that no mediation adapter is present.
package com.google.android.gms.ads;

import android.content.Context;

import app.core.ResultBundle;
import app.core.ResultCallback;

public final class MobileAds {

    private static float appVolume = 1f;

    private MobileAds() {
    }

    public static void initialize(Context context, ResultCallback listener) {
        listener.onResult(new ResultBundle());
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
