// Stands in for the Google Mobile Ads SDK's internals: the primary config.
package app.core;

public interface PrimaryConfig {
}
