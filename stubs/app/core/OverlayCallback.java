// Stands in for the Google Mobile Ads SDK's internals: told when an ad overlay shows.
package app.core;

public interface OverlayCallback {
    void onShow();
}
