// Stands in for the Google Mobile Ads SDK's internals: a native ad's price.
package app.core;

public interface PriceInfo {
}
