// Stands in for the Google Mobile Ads SDK's internals: requests sent together.
package app.core;

public interface BatchedRequests {
}
