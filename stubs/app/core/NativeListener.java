// Stands in for the Google Mobile Ads SDK's internals: the listener an RTB adapter renders a native ad to.
package app.core;

public interface NativeListener {
    NativeAdMapper getMapper();
}
