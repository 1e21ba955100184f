// Stands in for Google Play services' internals: where measurement events go.
package app.core;

public interface EventSink {
    void clear(String value);

    void post(EventWrapper event);
}
