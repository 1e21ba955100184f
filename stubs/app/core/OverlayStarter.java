// Stands in for the Google Mobile Ads SDK's internals: starts the SDK's ad overlay activity, which this build lacks.
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayStarter {
    public static void launch(Context context, AdOverlayInfoParcel info, boolean newTask) {
        throw new UnsupportedOperationException("The ad overlay activity is not part of this build");
    }
}
