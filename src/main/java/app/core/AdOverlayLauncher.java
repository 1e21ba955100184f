package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class AdOverlayLauncher implements OverlayPresenter {
    public final SdkVersionInfo adConfig;
    public final PendingAdResult adResponse;
    public final AdResponseInfo adMetadata;
    public final AdWebView overlayController;
    public final AdTargeting targeting;
    public final boolean hasTargeting;
    public final AppVolumeState adOverlayTracker;
    public final AdSettings adSettings;

    @Override
    public final void launch(boolean z, Context context, OverlayCallback callback) {
        RenderedAd renderedAd = (RenderedAd) FutureUtils.getDone(this.adResponse);
        this.overlayController.setShowing(true);
        OverlayOptions options;
        boolean z2 = this.hasTargeting ? this.adOverlayTracker.checkEnabled(true) : true;
        boolean z3 = this.hasTargeting ? this.adOverlayTracker.isMuted() : false;
        AdOverlayListener overlayListener;
        AdWebView webView;
        SdkVersionInfo versionInfo;
        AdResponseInfo responseInfo;
        AdTargeting adTargeting;
        float f = this.hasTargeting ? this.adOverlayTracker.getVolume() : 0.0f;
        options = new OverlayOptions(z2, true, z3, f, -1, z, this.adMetadata.overlayFlag, false);
        if (callback != null) {
            callback.onShow();
        }
        AdServices.overlayManager();
        overlayListener = renderedAd.getOverlayListener();
        webView = this.overlayController;
        int i = this.adMetadata.orientation;
        if (i == -1) {
            TargetingOrientation orientationInfo = this.targeting.orientationInfo;
            if (orientationInfo != null) {
                int targetingOrientation = orientationInfo.orientation;
                if (targetingOrientation == 1) {
                    i = 7;
                } else if (targetingOrientation == 2) {
                    i = 6;
                } else {
                    AdLog.warn("Error setting app open orientation; no targeting orientation available.");
                    i = this.adMetadata.orientation;
                }
            } else {
                AdLog.warn("Error setting app open orientation; no targeting orientation available.");
                i = this.adMetadata.orientation;
            }
        }
        versionInfo = this.adConfig;
        responseInfo = this.adMetadata;
        String str = responseInfo.responseId;
        RequestIds requestIds = responseInfo.requestIds;
        adTargeting = this.targeting;
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(null, overlayListener, null, webView, i, versionInfo, str, options, requestIds.primaryId, requestIds.secondaryId, adTargeting.adUnitId, callback, responseInfo.useSettings ? this.adSettings : null);
        OverlayStarter.launch(context, adOverlayInfoParcel, true);
    }

    public AdOverlayLauncher(SdkVersionInfo versionInfo, PendingAdResult pendingResult, AdResponseInfo responseInfo, AdWebView webView, AdTargeting adTargeting, boolean z, AppVolumeState volumeState, AdSettings settings) {
        this.adConfig = versionInfo;
        this.adResponse = pendingResult;
        this.adMetadata = responseInfo;
        this.overlayController = webView;
        this.targeting = adTargeting;
        this.hasTargeting = z;
        this.adOverlayTracker = volumeState;
        this.adSettings = settings;
    }
}
