/*
 * Starts or stops a recurring alarm that periodically runs HistorySensorService, based on shared
 * preferences. scheduleAutoTrack reads the tracking switch, which defaults to on. When it is on, a
 * stored interval index is mapped through a string-array resource to minutes, converted to
 * milliseconds and passed to RepeatingAlarm. When it is off, cancelAlarm runs instead. cancelAlarm
 * rebuilds a PendingIntent with the same service, action and request code so that AlarmManager can
 * match it.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.service.HistorySensorService;

import java.util.concurrent.TimeUnit;

public class AlarmScheduler {
    public Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    public static void scheduleAutoTrack(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        boolean isAutoTrack = preferences.getBoolean(ctx.getString(R.string.settings_key_weather_track), true);
        if (isAutoTrack) {
            String intervalIndex = preferences.getString(ctx.getString(R.string.settings_key_data_track_interval), "0");
            // The preference holds an array index, not minutes: "2" picks the third entry, and an
            // entry of "15" gives 15 × 60000 = 900000 ms. A non-numeric or out-of-range index
            // throws.
            String interval = ctx.getResources().getStringArray(R.array.auto_track_data_minute)[Integer.parseInt(intervalIndex)];
            long frequency = TimeUnit.MINUTES.toMillis(Long.parseLong(interval));
            new RepeatingAlarm(ctx).start(ctx, frequency);
        } else {
            // A throwaway instance is created because cancelAlarm reads the instance's context
            // field.
            new AlarmScheduler(ctx).cancelAlarm();
        }
    }

    public void cancelAlarm() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, HistorySensorService.class);
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        int sdk = Build.VERSION.SDK_INT;
        // FLAG_CANCEL_CURRENT, plus FLAG_IMMUTABLE from API 31
        int flags = sdk >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;
        PendingIntent pendingIntent;
        // From API 26 the intent is wrapped as a foreground-service PendingIntent.
        // AlarmManager.cancel only removes an alarm whose PendingIntent matches in type, intent
        // and request code.
        if (sdk >= 26) {
            pendingIntent = PendingIntent.getForegroundService(
                    context,
                    123457,
                    intent,
                    flags
            );
        } else {
            pendingIntent = PendingIntent.getService(
                    context,
                    123457,
                    intent,
                    flags
            );
        }
        // Both the alarm and the PendingIntent token itself are cancelled.
        if (pendingIntent != null) {
            am.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
