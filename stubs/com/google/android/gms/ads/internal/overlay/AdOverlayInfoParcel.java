// Stands in for the Google Mobile Ads SDK's internals: what an ad overlay shows.
package com.google.android.gms.ads.internal.overlay;

import app.core.AdOverlayListener;
import app.core.AdSettings;
import app.core.AdWebView;
import app.core.OverlayCallback;
import app.core.OverlayOptions;
import app.core.SdkVersionInfo;

public final class AdOverlayInfoParcel {
    public final AdOverlayListener overlayListener;
    public final AdWebView webView;
    public final int orientation;
    public final SdkVersionInfo versionInfo;
    public final String responseId;
    public final OverlayOptions options;
    public final String primaryId;
    public final String secondaryId;
    public final String adUnitId;
    public final OverlayCallback callback;
    public final AdSettings settings;

    public AdOverlayInfoParcel(Object clickListener, AdOverlayListener overlayListener, Object appEventListener, AdWebView webView,
                               int orientation, SdkVersionInfo versionInfo, String responseId, OverlayOptions options,
                               String primaryId, String secondaryId, String adUnitId, OverlayCallback callback,
                               AdSettings settings) {
        // The click and app-event listener arguments are dropped in this stub, unlike the Mobile
        // Ads SDK's class, which keeps them.
        this.overlayListener = overlayListener;
        this.webView = webView;
        this.orientation = orientation;
        this.versionInfo = versionInfo;
        this.responseId = responseId;
        this.options = options;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.adUnitId = adUnitId;
        this.callback = callback;
        this.settings = settings;
    }
}
