// Stands in for the Google Mobile Ads SDK's internals: a constructor marker.
package app.core;

public interface ClientResult {
}
