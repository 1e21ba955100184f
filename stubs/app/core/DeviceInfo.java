// Stands in for ExoPlayer's internals: Util.SDK_INT and Util.MODEL.
package app.core;

import android.os.Build;

public final class DeviceInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final String MODEL = Build.MODEL;
}
