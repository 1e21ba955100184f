/*
 * Adapts event callbacks to an EventSink. A cleared value goes to clear, and each named event is
 * packed into EventData, wrapped in EventWrapper and posted.
 */
package app.core;

import android.os.Bundle;

public final class EventListenerAdapter extends EventCallbackStub {
    public final EventSink listener;

    public EventListenerAdapter(EventSource source, EventSink listener) {
        this.listener = listener;
    }

    @Override
    public final void onCleared(String value) {
        listener.clear(value);
    }

    @Override
    public final void onEvent(String name, String origin, Bundle params) {
        // EventData takes name, params, origin, while the callback supplies name, origin, params.
        EventWrapper event = new EventWrapper(new EventData(name, params, origin));
        listener.post(event);
    }
}
