// Stands in for androidx.core's internals: BuildCompat.isAtLeastT, where LocaleManager came in.
package app.core;

import android.os.Build;

public final class PlatformVersion {
    public static boolean isAtLeastLocaleManager() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
