// Stands in for Google Play services' internals: the measurement event listener binder stub.
package app.core;

import android.os.Bundle;

public abstract class EventCallbackStub {
    public abstract void onCleared(String value);

    public abstract void onEvent(String name, String origin, Bundle params);
}
