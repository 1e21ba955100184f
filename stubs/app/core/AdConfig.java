// Stands in for the Google Mobile Ads SDK's internals: the configuration sent with an ad request.
package app.core;

public interface AdConfig {
}
