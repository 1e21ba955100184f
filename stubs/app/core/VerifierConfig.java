// Stands in for the Google Mobile Ads SDK's internals: a signature verifier's settings.
package app.core;

public interface VerifierConfig {
}
