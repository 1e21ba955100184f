// Stands in for the Google Mobile Ads SDK's internals: a native ad loader's listener.
package app.core;

public interface AdsHandler {
}
