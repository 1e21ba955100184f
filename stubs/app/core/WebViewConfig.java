// Stands in for the Google Mobile Ads SDK's internals: the ad WebView's settings.
package app.core;

public interface WebViewConfig {
}
