// Stands in for Google Play services' internals: a measurement event (name, params, origin).
package app.core;

import android.os.Bundle;

public class EventData {
    public final String name;
    public final Bundle params;
    public final String origin;

    public EventData(String name, Bundle params, String origin) {
        this.name = name;
        this.params = params;
        this.origin = origin;
    }
}
