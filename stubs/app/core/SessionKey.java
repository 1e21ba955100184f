// Stands in for the Google Mobile Ads SDK's internals: the key of a cached session.
package app.core;

public interface SessionKey {
}
