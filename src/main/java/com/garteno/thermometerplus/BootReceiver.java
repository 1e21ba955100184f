/*
 * Restores the app's background work after the device boots. On a matched boot action it may start
 * the notifier. If the exact-alarm check passes, it sets up the history, nearest-station and
 * widget schedulers as each is enabled and starts or delays their foreground services; otherwise
 * it starts the history service directly and manages the WorkManager job tagged WORK_MANAGER_AW.
 * On API 32 and above the receiver does not start services itself: a short exact alarm starts each
 * one a few seconds later through a foreground-service PendingIntent.
 */
package com.garteno.thermometerplus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;

import com.garteno.thermometerplus.service.HistorySensorService;
import com.garteno.thermometerplus.service.HistoryService;
import com.garteno.thermometerplus.service.NearestAirportService;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTH;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTHP;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTP;
import com.garteno.thermometerplus.widget.ThermoWidgetService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.core.NearestStationScheduler;
import app.core.AlarmScheduler;
import app.core.AppSettings;
import app.core.HistoryAlarmScheduler;
import app.core.PressureHelper;
import app.core.ServiceNotifier;
import app.core.WidgetRefresher;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null action there is nothing to match, so the receiver does nothing.
        if (context == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        // Besides the standard boot action, two quick-boot power-on actions are accepted; any
        // other action is ignored.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED) || "android.intent.action.QUICKBOOT_POWERON".equals(action) || "com.htc.intent.action.QUICKBOOT_POWERON".equals(action)) {
            AppSettings preferences = new AppSettings(context);
            // On API 26 and above the notifier starts whatever the notification setting is; below
            // API 26 it starts only when that setting is on.
            if (preferences.isNotificationEnabled() || Build.VERSION.SDK_INT > 25) {
                ServiceNotifier.start(context);
            } 
            // Example: a quick-boot action on API 31 or above gives false, so the history block is
            // skipped, and the nearest-station and widget schedulers run without starting their
            // services; on API 30 any matched action gives true.
            boolean mayStartServices = Build.VERSION.SDK_INT < 31 || action.equals(Intent.ACTION_BOOT_COMPLETED);
            // A value of -1 skips the history block in the exact-alarm branch; the same variable
            // is reused for the widget interval further down.
            long interval = preferences.getHistoryIntervalMillis();
            Intent i;
            // When this check fails, only the history service and the WorkManager job are handled,
            // and no widget refresh is scheduled.
            if (PressureHelper.isExactAlarmAllowed(context)) {
                if (preferences.isHistoryEnabled() && interval != -1L && mayStartServices) {
                    // The two branches differ only in which scheduler and service class they use.
                    if (PressureHelper.hasPressureSensors(context)) {
                        AlarmScheduler.scheduleAutoTrack(context);
                        // Up to API 31 the service starts now; from API 32 a three-second exact
                        // alarm starts it instead.
                        if (Build.VERSION.SDK_INT <= 31) {
                            i = new Intent(context, HistorySensorService.class);
                            i.setAction("com.garteno.thermometerplus.get_barometer_data");
                            ContextCompat.startForegroundService(context, i);
                        } else {
                            scheduleHistorySensorAlarm(context);
                        }
                    } else {
                        HistoryAlarmScheduler.scheduleAutoTrack(context);
                        if (Build.VERSION.SDK_INT <= 31) {
                            i = new Intent(context, HistoryService.class);
                            i.setAction("com.garteno.thermometerplus.get_barometer_data");
                            ContextCompat.startForegroundService(context, i);
                        } else {
                            scheduleHistoryAlarm(context);
                        }
                    }
                }
                // The nearest-station scheduler runs even when mayStartServices is false; only the
                // service start depends on that flag.
                if (preferences.isNearestAirportEnabled()) {
                    NearestStationScheduler.schedule(context);
                    if (mayStartServices) {
                        if (Build.VERSION.SDK_INT <= 31) {
                            i = new Intent(context, NearestAirportService.class);
                            ContextCompat.startForegroundService(context, i);
                        } else {
                            scheduleNearestAirportAlarm(context);
                        }
                    }
                }
                // Widget refresh is set up only if at least one widget from any of the three
                // providers is placed.
                AppWidgetManager wm = AppWidgetManager.getInstance(context);
                int[] thWidgetIds = wm.getAppWidgetIds(new ComponentName(context.getPackageName(), ThermoWidgetProviderTH.class.getName()));
                int[] tpWidgetIds = wm.getAppWidgetIds(new ComponentName(context.getPackageName(), ThermoWidgetProviderTP.class.getName()));
                int[] thpWidgetIds = wm.getAppWidgetIds(new ComponentName(context.getPackageName(), ThermoWidgetProviderTHP.class.getName()));
                if (thWidgetIds.length > 0 || tpWidgetIds.length > 0 || thpWidgetIds.length > 0) {
                    // interval now holds the widget refresh interval, and a value of -1 leaves
                    // refresh unscheduled.
                    interval = preferences.getWidgetIntervalMillis();
                    if (interval != -1L) {
                        WidgetRefresher.scheduleRefresh(context);
                        if (mayStartServices) {
                            if (Build.VERSION.SDK_INT <= 31) {
                                i = new Intent(context, ThermoWidgetService.class);
                                ContextCompat.startForegroundService(context, i);
                            } else {
                                scheduleWidgetAlarm(context);
                            }
                        }
                    }
                }
            } else {
                // Only isHistoryEnabled is checked here, without the interval test of the other
                // branch, and services start directly at any API level.
                if (preferences.isHistoryEnabled()) {
                    if (mayStartServices) {
                        if (PressureHelper.hasPressureSensors(context)) {
                            i = new Intent(context, HistorySensorService.class);
                            i.setAction("com.garteno.thermometerplus.get_barometer_data");
                            ContextCompat.startForegroundService(context, i);
                        } else {
                            i = new Intent(context, HistoryService.class);
                            i.setAction("com.garteno.thermometerplus.get_barometer_data");
                            ContextCompat.startForegroundService(context, i);
                        }
                    }
                    if (preferences.isNearestAirportEnabled()) {
                        // Scheduling is skipped when isWorkRunning reports that the job is
                        // running, so a repeated boot broadcast does not add another job.
                        if (!PressureHelper.isWorkRunning(context, "WORK_MANAGER_AW")) {
                            // Converts the history interval from milliseconds to whole minutes by
                            // integer division: 900,000 ms gives 15, and 90,000 ms gives 1.
                            PressureHelper.scheduleQnhUpdate(context, (int) (preferences.getHistoryIntervalMillis() / TimeUnit.MINUTES.toMillis(1L)));
                        }
                    } else {
                        // With the nearest-airport option off, work tagged WORK_MANAGER_AW from an
                        // earlier setting is cancelled.
                        WorkManager.getInstance(context).cancelAllWorkByTag("WORK_MANAGER_AW");
                    }
                }
            }
            // stop runs on every path of a matched boot action, whether or not start was called
            // above.
            ServiceNotifier.stop();
        }
    }

    /**
     * Sets one exact alarm three seconds from now that starts HistoryService in the foreground;
     * the four schedule methods share this shape and differ only in target, action and delay (3,
     * 30, 15 and 3 seconds).
     */
    public final void scheduleHistoryAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, HistoryService.class);
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        PendingIntent service = null;
        // Below API 26 service stays null. FLAG_CANCEL_CURRENT replaces any matching pending
        // intent, and on API 31 and above FLAG_IMMUTABLE is added because that level requires a
        // mutability flag.
        if (Build.VERSION.SDK_INT >= 26) {
            service = PendingIntent.getForegroundService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Uses RTC wall-clock time, so the alarm does not wake a sleeping device and is delivered
        // once the device wakes.
        calendar.add(Calendar.SECOND, 3);
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, calendar.getTimeInMillis(), service);
        }
    }

    public final void scheduleNearestAirportAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NearestAirportService.class);
        PendingIntent service = null;
        // Request code 0 is shared with the other alarms, but each one targets a different service
        // class, so their PendingIntents stay distinct.
        if (Build.VERSION.SDK_INT >= 26) {
            service = PendingIntent.getForegroundService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Thirty seconds, later than the three-second history alarm.
        calendar.add(Calendar.SECOND, 30);
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, calendar.getTimeInMillis(), service);
        }
    }

    public final void scheduleWidgetAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ThermoWidgetService.class);
        PendingIntent service = null;
        if (Build.VERSION.SDK_INT >= 26) {
            service = PendingIntent.getForegroundService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fifteen seconds, so with history, widget and nearest-station alarms all set, starts are
        // spread over 3, 15 and 30 seconds.
        calendar.add(Calendar.SECOND, 15);
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, calendar.getTimeInMillis(), service);
        }
    }

    /**
     * Same as scheduleHistoryAlarm but targets HistorySensorService; on API 32 and above the
     * receiver uses it when hasPressureSensors passes.
     */
    public final void scheduleHistorySensorAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, HistorySensorService.class);
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        PendingIntent service = null;
        if (Build.VERSION.SDK_INT >= 26) {
            service = PendingIntent.getForegroundService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 3);
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, calendar.getTimeInMillis(), service);
        }
    }

}
