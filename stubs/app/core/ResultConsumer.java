// Stands in for Google Play services' internals: takes a result.
package app.core;

public interface ResultConsumer {
    void onResult(Object result);
}
