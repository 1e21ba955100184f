// Stands in for the Google Mobile Ads SDK's internals: statistics of a session store.
package app.core;

public interface SessionStatistics {
}
