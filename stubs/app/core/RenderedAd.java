// Stands in for the Google Mobile Ads SDK's internals: an ad that has been rendered.
package app.core;

public interface RenderedAd {
    AdOverlayListener getOverlayListener();
}
