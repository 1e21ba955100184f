// Stands in for the Google Mobile Ads SDK's internals: watches an ad WebView.
package app.core;

public interface WebViewMonitor {
}
