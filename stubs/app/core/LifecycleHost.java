// Stands in for Google Play services' internals: the lifecycle fragment's state (0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed) and saved bundle.
package app.core;

import android.os.Bundle;

public class LifecycleHost {
    public int state;
    public Bundle savedBundle;

    public static int getState(LifecycleHost host) {
        return host.state;
    }

    public static Bundle getSavedBundle(LifecycleHost host) {
        return host.savedBundle;
    }
}
