/*
 * Opens a full-screen overlay for an ad whose pending result has already been rendered. launch
 * reads the rendered ad from the pending result and marks the web view as showing. It then builds
 * overlay options, using the app volume state only when targeting is present, and settles a screen
 * orientation. Finally it packs all of this into an AdOverlayInfoParcel and hands it to
 * OverlayStarter. Every field is final and set once by the constructor, and launch only reads it.
 */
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
    public final void launch(boolean immersive, Context context, OverlayCallback callback) {
        // The rendered ad is needed only for its overlay listener, which is passed into the parcel
        // below.
        RenderedAd renderedAd = (RenderedAd) FutureUtils.getDone(this.adResponse);
        this.overlayController.setShowing(true);
        // Without targeting, transparentBackground is true, muted is false and volume is 0.0f;
        // with targeting, all three come from adOverlayTracker instead.
        boolean transparentBackground = this.hasTargeting ? this.adOverlayTracker.checkEnabled(true) : true;
        boolean muted = this.hasTargeting ? this.adOverlayTracker.isMuted() : false;
        float volume = this.hasTargeting ? this.adOverlayTracker.getVolume() : 0.0f;
        // Besides those three values, the options carry the caller's immersive choice and the
        // response's overlayFlag, while the remaining arguments are fixed constants.
        OverlayOptions options = new OverlayOptions(transparentBackground, true, muted, volume, -1, immersive, this.adMetadata.overlayFlag, false);
        // onShow fires before the orientation is chosen and the overlay is launched. A null
        // callback is allowed and is passed to the parcel as null.
        if (callback != null) {
            callback.onShow();
        }
        AdOverlayListener overlayListener = renderedAd.getOverlayListener();
        int orientation = this.adMetadata.orientation;
        // Only -1 triggers a lookup in targeting. Targeting orientation 1 maps to 7 and 2 maps to
        // 6. Any other value, or no targeting orientation at all, logs a warning and keeps -1.
        if (orientation == -1) {
            TargetingOrientation orientationInfo = this.targeting.orientationInfo;
            if (orientationInfo != null) {
                int targetingOrientation = orientationInfo.orientation;
                if (targetingOrientation == 1) {
                    orientation = 7;
                } else if (targetingOrientation == 2) {
                    orientation = 6;
                } else {
                    AdLog.warn("Error setting app open orientation; no targeting orientation available.");
                    orientation = this.adMetadata.orientation;
                }
            } else {
                AdLog.warn("Error setting app open orientation; no targeting orientation available.");
                orientation = this.adMetadata.orientation;
            }
        }
        AdResponseInfo responseInfo = this.adMetadata;
        RequestIds requestIds = responseInfo.requestIds;
        // adSettings reaches the overlay only when the response's useSettings flag is set;
        // otherwise null is passed in its place.
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(null, overlayListener, null, this.overlayController, orientation, this.adConfig, responseInfo.responseId, options, requestIds.primaryId, requestIds.secondaryId, this.targeting.adUnitId, callback, responseInfo.useSettings ? this.adSettings : null);
        OverlayStarter.launch(context, adOverlayInfoParcel, true);
    }

    /**
     * Stores the collaborators as given; hasTargeting decides whether launch consults volumeState
     * at all.
     */
    public AdOverlayLauncher(SdkVersionInfo versionInfo, PendingAdResult pendingResult, AdResponseInfo responseInfo, AdWebView webView, AdTargeting adTargeting, boolean hasTargeting, AppVolumeState volumeState, AdSettings settings) {
        this.adConfig = versionInfo;
        this.adResponse = pendingResult;
        this.adMetadata = responseInfo;
        this.overlayController = webView;
        this.targeting = adTargeting;
        this.hasTargeting = hasTargeting;
        this.adOverlayTracker = volumeState;
        this.adSettings = settings;
    }
}
