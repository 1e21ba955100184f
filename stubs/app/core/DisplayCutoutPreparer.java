// Stands in for androidx.core's internals: the API check before a DisplayCutout is made.
package app.core;

import android.os.Build;

public final class DisplayCutoutPreparer {
    public static void prepare() {
        if (Build.VERSION.SDK_INT < 28) {
            throw new UnsupportedOperationException("DisplayCutout needs API 28");
        }
    }
}
