// Stands in for the Google Mobile Ads SDK's internals: the SDK-wide services.
package app.core;

import android.os.HandlerThread;

public final class AdServices {
    private static final OverlayStarter OVERLAY_MANAGER = new OverlayStarter();
    private static HandlerThread backgroundThread;

    private AdServices() {
    }

    public static OverlayStarter overlayManager() {
        return OVERLAY_MANAGER;
    }

    /** The SDK's background thread, started on first use. */
    public static synchronized HandlerThread backgroundThreads() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("AdServices");
            backgroundThread.start();
        }
        return backgroundThread;
    }
}
