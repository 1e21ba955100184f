// Stands in for the Google Mobile Ads SDK's internals: the ad WebView a client serves.
package app.core;

public interface WebViewHost {
}
