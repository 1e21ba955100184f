// Stands in for the Google Mobile Ads SDK's internals: a built native ad with its event sink.
package app.core;

public interface NativeAdBundle {
    Object getEventSink();

    Object getNativeAd();
}
