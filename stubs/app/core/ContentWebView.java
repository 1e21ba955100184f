// Stands in for the Google Mobile Ads SDK's internals: an ad's WebView.
package app.core;

public interface ContentWebView {
    void destroy();
}
