package app.core;

import android.content.Context;
import android.os.PowerManager;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the CPU awake while a scheduled background job runs: start() takes a partial wake lock,
 * stop() lets it go. The lock also ends by itself after ten minutes, should stop() never come.
 */
public final class ServiceNotifier {

    private static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10);
    private static PowerManager.WakeLock wakeLock;

    private ServiceNotifier() {
    }

    public static synchronized void start(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Thermometer:BackgroundJob");
            // Not reference counted, so one stop undoes any number of start calls.
            wakeLock.setReferenceCounted(false);
        }
        // A second start while the lock is held sets a fresh ten-minute timeout.
        wakeLock.acquire(TIMEOUT_MILLIS);
    }

    public static synchronized void stop() {
        // Does nothing if the lock was never taken or its timeout has already ended.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
