// Stands in for the measurement SDK's internals: an event listener.
package app.core;

public interface AnalyticsListenerBase {
}
