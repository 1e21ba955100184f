// Stands in for the Google Mobile Ads SDK's internals: makes ad WebViews.
package app.core;

public interface WebViewFactory {
}
