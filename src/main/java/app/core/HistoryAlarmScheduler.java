/*
 * Arms or cancels a repeating RTC_WAKEUP alarm that starts HistoryService with a fixed action.
 * pendingIntent() builds the same intent and request code on every call, so arming again replaces
 * the earlier alarm and cancelAlarm finds it. scheduleAutoTrack chooses between the two from
 * AppSettings.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garteno.thermometerplus.service.HistoryService;

/**
 * The repeating alarm that starts HistoryService, for one network-weather reading each history
 * interval, while scheduled tasks are in use.
 */
public class HistoryAlarmScheduler {
    public Context context;

    public HistoryAlarmScheduler(Context context) {
        this.context = context;
    }

    /** Arms the alarm at the history interval when history recording is on, else cancels it. */
    public static void scheduleAutoTrack(Context ctx) {
        AppSettings settings = new AppSettings(ctx);
        long interval = settings.getAlarmInterval();
        // An interval of -1 or auto start turned off cancels the alarm instead. The first firing
        // is one interval from now; with an interval of 900000 ms it fires 15 minutes later, then
        // every 15 minutes.
        if (settings.isAutoStartEnabled() && interval != -1) {
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval,
                    new HistoryAlarmScheduler(ctx).pendingIntent());
        } else {
            new HistoryAlarmScheduler(ctx).cancelAlarm();
        }
    }

    public void cancelAlarm() {
        PendingIntent pendingIntent = pendingIntent();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // After AlarmManager.cancel the PendingIntent itself is cancelled as well.
        pendingIntent.cancel();
    }

    private PendingIntent pendingIntent() {
        Intent intent = new Intent(context, HistoryService.class);
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        // FLAG_IMMUTABLE is added from API 31 up, where a mutability flag is required;
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and updates its
        // extras.
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 26 the service is started as a foreground service, because background service
        // starts are restricted there. Arming and cancelling both go through this method, so they
        // take the same branch and match.
        return Build.VERSION.SDK_INT >= 26
                ? PendingIntent.getForegroundService(context, 123456, intent, flags)
                : PendingIntent.getService(context, 123456, intent, flags);
    }
}
