// Stands in for the Google Mobile Ads SDK's internals: told when an ad is clicked.
package app.core;

public interface AdEventListener {
    void onAdClicked();
}
