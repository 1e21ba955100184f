// Stands in for the Google Mobile Ads SDK's internals: the secondary config.
package app.core;

public interface SecondaryConfig {
}
