// Stands in for the Google Mobile Ads SDK's internals: a request to the ad cache service.
package app.core;

public interface SessionRequest {
}
