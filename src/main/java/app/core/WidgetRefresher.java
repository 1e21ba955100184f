package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garteno.thermometerplus.widget.ThermoWidgetService;

/**
 * Starts ThermoWidgetService from a repeating alarm at the widget interval, so the widgets get fresh
 * sensor values; cancel() takes the alarm back.
 */
public class WidgetRefresher {

    private static final int REQUEST_CODE = 30000;

    /**
     * Used only to reach the alarm service and to build the service intent.
     */
    private final Context context;

    public WidgetRefresher(Context context) {
        this.context = context;
    }

    /** Sets the repeating alarm, or cancels it when the widget interval is off (-1). */
    public static void scheduleRefresh(Context context) {
        // -1 means off. Any other value is the period in milliseconds, e.g. 1800000 fires every 30
        // minutes.
        long interval = new AppSettings(context).getWidgetIntervalMillis();
        WidgetRefresher refresher = new WidgetRefresher(context);
        if (interval == -1) {
            refresher.cancel();
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // cancel uses the same request code and intent, so a new call replaces the old alarm and
        // cancel finds it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval,
                refresher.serviceIntent());
    }

    public void cancel() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = serviceIntent();
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent as well drops it from the system, so the next serviceIntent
        // builds a fresh one.
        pendingIntent.cancel();
    }

    private PendingIntent serviceIntent() {
        Intent intent = new Intent(context, ThermoWidgetService.class);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for REQUEST_CODE.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The service enters the foreground itself, as a service started in the background must.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, REQUEST_CODE, intent, flags);
        }
        return PendingIntent.getService(context, REQUEST_CODE, intent, flags);
    }
}
