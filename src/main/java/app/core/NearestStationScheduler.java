/*
 * Arms and disarms one repeating wake-up alarm that starts the nearest-station service. Both
 * schedule and cancel build their pending intent through serviceIntent with the same request code,
 * so cancel reaches the alarm that schedule set.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garteno.thermometerplus.service.NearestAirportService;

import java.util.concurrent.TimeUnit;

/**
 * The nearest-station job's repeating alarm for scheduled mode: it starts NearestAirportService at
 * the history interval, at least every 15 minutes (as PressureHelper.scheduleQnhUpdate does for the
 * WorkManager path).
 */
public class NearestStationScheduler {

    private static final int REQUEST_CODE = 20000;

    private final Context context;

    public NearestStationScheduler(Context context) {
        this.context = context;
    }

    public static void schedule(Context context) {
        // The history interval, but never shorter than 15 minutes, so a 5-minute setting gives
        // 900000 ms.
        long interval = Math.max(new AppSettings(context).getHistoryIntervalMillis(), TimeUnit.MINUTES.toMillis(15));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first run comes one interval after now, not at once, and RTC_WAKEUP wakes the device
        // for it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, serviceIntent(context));
    }

    public void cancel() {
        PendingIntent pendingIntent = serviceIntent(context);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelling the pending intent too drops it from the system, as well as removing the
        // alarm.
        pendingIntent.cancel();
    }

    private static PendingIntent serviceIntent(Context context) {
        Intent intent = new Intent(context, NearestAirportService.class);
        // FLAG_IMMUTABLE exists only from API 23, so it is added only there. FLAG_UPDATE_CURRENT
        // reuses any pending intent already held under this request code.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started from the background must be a foreground service,
            // so the alarm uses getForegroundService there.
            return PendingIntent.getForegroundService(context, REQUEST_CODE, intent, flags);
        }
        return PendingIntent.getService(context, REQUEST_CODE, intent, flags);
    }
}
