// Stands in for Google Play services' internals: a measurement event as posted.
package app.core;

public class EventWrapper {
    public final EventData data;

    public EventWrapper(EventData data) {
        this.data = data;
    }
}
