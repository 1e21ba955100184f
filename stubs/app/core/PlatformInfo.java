// Stands in for ExoPlayer's internals: Util.SDK_INT.
package app.core;

import android.os.Build;

public final class PlatformInfo {
    public static final int LEVEL = Build.VERSION.SDK_INT;
}
