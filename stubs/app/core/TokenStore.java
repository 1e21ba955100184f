// Stands in for the Google Mobile Ads SDK's internals: a token store.
package app.core;

public interface TokenStore {
}
