// Stands in for the Google Mobile Ads SDK's internals: an ad event.
package app.core;

public interface AdEvent {
}
