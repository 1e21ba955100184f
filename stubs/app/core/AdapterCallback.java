// Stands in for the Google Mobile Ads SDK's internals: a mediation adapter's callback.
package app.core;

public interface AdapterCallback {
}
