// Stands in for the Google Mobile Ads SDK's internals: makes a token store.
package app.core;

public interface TokenFactory {
    TokenStore create();
}
