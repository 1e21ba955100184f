// Stands in for the Google Mobile Ads SDK's internals: the callback an ad request reports to.
package app.core;

public interface LoadCallback {
}
