// Stands in for the Google Mobile Ads SDK's internals: a cached session.
package app.core;

public interface Session {
}
