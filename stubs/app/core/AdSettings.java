// Stands in for the Google Mobile Ads SDK's internals: the settings passed on to an ad overlay.
package app.core;

public interface AdSettings {
}
