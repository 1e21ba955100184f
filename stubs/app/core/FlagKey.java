// Stands in for the Google Mobile Ads SDK's internals: the key of a flag.
package app.core;

public interface FlagKey {
}
