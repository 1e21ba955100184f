// Stands in for the Google Mobile Ads SDK's internals: the SDK's log.
package app.core;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }
}
