// Stands in for the Google Mobile Ads SDK's internals: parameters.
package app.core;

public interface Params {
}
