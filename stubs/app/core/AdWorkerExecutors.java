// Stands in for Google Play services' internals: the measurement SDK's executors.
package app.core;

public interface AdWorkerExecutors {
}
