// Stands in for the Google Mobile Ads SDK's internals: the WebView that shows an ad.
package app.core;

public interface AdWebView {
    void setShowing(boolean showing);
}
