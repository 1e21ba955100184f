package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garteno.thermometerplus.service.HistorySensorService;

/**
 * The repeating alarm that starts HistorySensorService for one reading each period. It uses the
 * request code and intent that AlarmScheduler.cancelAlarm cancels.
 */
public class RepeatingAlarm {

    private final AlarmManager alarmManager;

    public RepeatingAlarm(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** First run one period from now, then every period (milliseconds). */
    public void start(Context context, long periodMillis) {
        Intent intent = new Intent(context, HistorySensorService.class);
        // The action and request code 123457 must match what AlarmScheduler.cancelAlarm uses, or
        // that call cannot find this alarm.
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        // From Android 12 (S) a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT keeps
        // one PendingIntent per request code.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 8 (O) a service started from the background must be started as a foreground
        // service.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 123457, intent, flags)
                : PendingIntent.getService(context, 123457, intent, flags);
        // RTC_WAKEUP wakes the device. For example, a period of 900000 ms first fires 15 minutes
        // from now.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + periodMillis,
                periodMillis, pendingIntent);
    }
}
