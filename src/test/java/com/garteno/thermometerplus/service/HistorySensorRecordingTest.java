/*
 * Drives HistorySensorService and HistorySensorWorker with three shadow sensors and checks what
 * ends up in the history database and in notifications. Before each test the history is emptied
 * and offsets of +1.5 hPa, -0.5 °C and +2 % are stored, so every expected value is a fed value
 * plus its offset. feed pushes readings to whichever listeners are registered at that moment. rows
 * reads the database through its asynchronous callback, and await polls a condition while draining
 * the paused main looper. The checks cover the foreground notification at id 10000, the alarm the
 * service arms for itself, and rule notifications at ids 100 and 101.
 */
package com.garteno.thermometerplus.service;

import com.garteno.thermometerplus.ManifestStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.worker.HistorySensorWorker;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.core.AlertInfo;
import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.HistoryEntity;
import app.core.RuleRepository;

/** Readings from the device's own sensors go into the history and the ongoing notification. */
@RunWith(RobolectricTestRunner.class)
public class HistorySensorRecordingTest {

    private static final String ACTION = "com.garteno.thermometerplus.get_barometer_data";

    private final Application app = RuntimeEnvironment.getApplication();
    private Sensor pressure;
    private Sensor temperature;
    private Sensor humidity;

    /** The database is a process-wide singleton that outlives each test's application. */
    @Before
    @After
    public void emptyHistory() throws InterruptedException {
        // The clear is asynchronous, so the wait below confirms that the table is really empty.
        new AsyncDaoWrapper(app).clearAsync();
        // A BooleanSupplier cannot throw a checked exception, so an interrupt counts as "not yet"
        // and the poll continues.
        await(() -> { try { return rows().isEmpty(); } catch (InterruptedException e) { return false; } });
    }

    @Before
    public void sensorsAndOffsets() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        temperature = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        humidity = ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY);
        sensors.addSensor(pressure);
        sensors.addSensor(temperature);
        sensors.addSensor(humidity);
        // Offsets are stored as strings; commit rather than apply makes them readable before the
        // service starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.settings_key_offset_values_pressure), "1.5")
                .putString(app.getString(R.string.settings_key_offset_values_temperature), "-0.5")
                .putString(app.getString(R.string.settings_key_offset_values_rel_hum), "2")
                .commit();
    }

    private void feed(Sensor sensor, float value, int times) {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        for (int i = 0; i < times; i++) {
            // Each event goes to the listeners registered now; a reading sent before the code
            // under test registers is lost.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {value}).build());
        }
    }

    private List<HistoryEntity> rows() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<HistoryEntity>> rows = new AtomicReference<>();
        // Since 0 is the lower time bound passed to loadSinceAsync, every row saved after the
        // clear is returned.
        new AsyncDaoWrapper(app).loadSinceAsync(list -> { rows.set(list); done.countDown(); }, 0);
        // Waits at most 10 seconds, so a missing callback fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return rows.get();
    }

    /** Polls, running what background work posted to the (paused) main looper meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, which is about 10 seconds before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs callbacks and notification updates that background threads posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails with an assertion.
        assertTrue(condition.getAsBoolean());
    }

    private String historyNotificationText() {
        // 10000 is the id the service runs in the foreground with, as the first test asserts.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10000);
        // An absent notification gives an empty string, so startsWith and equals checks stay false
        // and polling goes on.
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void serviceStartedAsOnBootStoresOneReadingWithOffsetsAndShowsIt() throws Exception {
        // As BootReceiver starts it; the system then creates the service with that intent.
        Intent start = new Intent(app, HistorySensorService.class).setAction(ACTION);
        // Robolectric only records the started intent, so the service is built by hand from that
        // recorded intent.
        ContextCompat.startForegroundService(app, start);
        Intent started = shadowOf(app).getNextStartedService();
        HistorySensorService service = Robolectric.buildService(HistorySensorService.class, started)
                .create().startCommand(0, 1).get();
        assertEquals(10000, shadowOf(service).getLastForegroundNotificationId());

        feed(temperature, 21f, 1);
        feed(humidity, 40f, 1);
        feed(pressure, 1000f, 5);

        // Waits for exactly one row; a second stored row would keep the count from ever being 1.
        await(() -> { try { return rows().size() == 1; } catch (InterruptedException e) { return false; } });
        HistoryEntity row = rows().get(0);
        // Traced offsets: 21 - 0.5 = 20.5, 40 + 2 = 42, and 1000 + 1.5 = 1001.5.
        assertEquals(20.5f, row.getTemperature(), 0.001f);
        assertEquals(42f, row.getHumidity(), 0.001f);
        assertEquals(1001.5f, row.getPressure(), 0.001f);
        await(() -> historyNotificationText().startsWith("20.5 | 42.0% | 1001.50 hPa at "));

        // Resident mode (API 32+): the service arms its own next wake-up with the same action.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Without an armed alarm this is null, which the next assertion catches.
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        // The pending intent carries the same action, so the alarm restarts this service through
        // the same path.
        assertEquals(ACTION, shadowOf(next.operation).getSavedIntent().getAction());

        // A second cycle within half the interval stores nothing and shows the last stored pressure.
        service.onStartCommand(started, 0, 2);
        feed(pressure, 990f, 5);
        // The new reading would be 990 + 1.5 = 991.5, so "1001.50" shows that the stored value is
        // displayed; this is checked without polling.
        assertTrue(historyNotificationText().startsWith("1001.50 hPa at "));
        assertEquals(1, rows().size());
    }

    @Test
    public void workerStoresThePressureReadingWithItsOffset() throws Exception {
        ManifestStart.start(app);
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(HistorySensorWorker.class));
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The worker registers its listener on a background thread, so feeding before this wait
        // would send readings to no one.
        await(() -> !sensors.getListeners().isEmpty());

        feed(pressure, 995f, 10);

        await(() -> { try { return rows().size() == 1; } catch (InterruptedException e) { return false; } });
        // 995 + 1.5 = 996.5.
        assertEquals(996.5f, rows().get(0).getPressure(), 0.001f);
        // Once the worker has run, the history notification shows the default "working" text
        // instead of a reading.
        await(() -> historyNotificationText().equals(app.getString(R.string.background_service_working_content_default)));
    }

    @Test
    public void aReadingThatMeetsASavedRulePostsThatRulesNotificationOnly() throws Exception {
        // Rule notifications are checked with the notification permission granted, as newer
        // Android versions require.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RuleRepository rules = new RuleRepository(app, "alertDatas");
        rules.add(new AlertInfo(-1, "High", "Pressure above 990 hPa", "3;990;3;0;0;0;0", "", true, null, false, 1));
        rules.add(new AlertInfo(-1, "Low", "Pressure below 950 hPa", "4;950;3;0;0;0;0", "", true, null, false, 1));

        Intent start = new Intent(app, HistorySensorService.class).setAction(ACTION);
        Robolectric.buildService(HistorySensorService.class, start).create().startCommand(0, 1);
        feed(temperature, 21f, 1);
        feed(humidity, 40f, 1);
        feed(pressure, 1000f, 5);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls because rule checks run after the asynchronous save.
        await(() -> notifications.getNotification(100) != null);
        // 1001.5 hPa meets "above 990", so id 100 carries the first rule's text.
        assertEquals("Pressure above 990 hPa", String.valueOf(notifications.getNotification(100).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // 1001.5 is not below 950, so the second rule posts nothing.
        assertNull(notifications.getNotification(101));
    }

    private void storeReading(float pressure, long ageMs) throws InterruptedException {
        // Counts the rows first, so the wait below detects exactly one more.
        int before = rows().size();
        // The timestamp is set back by ageMs, which puts the row that far in the past for trend
        // calculations.
        new AsyncDaoWrapper(app).saveAsync(new HistoryEntity(20f, 40f, pressure, System.currentTimeMillis() - ageMs));
        await(() -> { try { return rows().size() == before + 1; } catch (InterruptedException e) { return false; } });
    }

    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void withRecordingOffTheServiceArmsNoWakeUp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.settings_key_data_track_interval), "6").commit();
        Robolectric.buildService(HistorySensorService.class, new Intent(app, HistorySensorService.class).setAction(ACTION))
                .create().startCommand(0, 1);
        // With the interval preference at "6", the service arms no wake-up alarm at all.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void aSteepFallShowsItsOwnTrendAlertAndRulesSeeThePressureWithItsOffset() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RuleRepository rules = new RuleRepository(app, "alertDatas");
        rules.add(new AlertInfo(-1, "Trend", "", "", "", true, null, false, 0));
        rules.add(new AlertInfo(-1, "High", "Pressure above 999 hPa", "3;999;3;0;0;0;0", "", true, null, false, 1));
        // 12,600,000 ms is 3.5 hours ago and 1,800,000 ms is 30 minutes ago, so the history falls
        // 15 hPa before the new reading.
        storeReading(1015f, 12_600_000L);
        storeReading(1000f, 1_800_000L);

        Robolectric.buildService(HistorySensorService.class, new Intent(app, HistorySensorService.class).setAction(ACTION))
                .create().startCommand(0, 1);
        // The raw 998.5 is not above 999, so a notification for the second rule can only come from
        // the offset value of 1000.
        feed(pressure, 998.5f, 5); // 1000 hPa with the offset

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Both ids must appear: 100 for the trend alert and 101 for the rule check.
        await(() -> notifications.getNotification(100) != null && notifications.getNotification(101) != null);
        assertEquals("Steep pressure fall", text(notifications.getNotification(100), Notification.EXTRA_TITLE));
        String message = text(notifications.getNotification(100), Notification.EXTRA_TEXT);
        // Only the fixed start and end of the message are checked.
        assertTrue(message, message.startsWith("Pressure is falling steeply: ") && message.endsWith(" in 3 hours"));
    }

    @Test
    public void workerShowsTheTrendAndItsAlertAndChecksARangeRuleOnTheQnh() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The sea-level pressure of 1020 lies inside the rule's 1010 to 1025 range, while the
        // reading of 1031.5 lies outside it.
        new AppSettings(app).setSeaLevelPressure(1020f);
        new AppSettings(app).setLastUpdated(System.currentTimeMillis());
        RuleRepository rules = new RuleRepository(app, "alertDatas");
        rules.add(new AlertInfo(-1, "Trend", "", "", "", true, null, false, 0));
        // Steady over the rule's 3 hours
        rules.add(new AlertInfo(-1, "QNH", "QNH in range", "2;0;3;2;2;1010;1025", "", true, null, false, 1));
        storeReading(1045.5f, 12_600_000L);
        storeReading(1031.5f, 1_800_000L);
        // A third row, 15 minutes old, at the same 1031.5 keeps the newest values steady.
        storeReading(1031.5f, 900_000L);
        ManifestStart.start(app);
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(HistorySensorWorker.class));
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        await(() -> !sensors.getListeners().isEmpty());

        feed(pressure, 1030f, 10); // 1031.5 hPa with the offset

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls both ids because the worker posts them from its own thread.
        await(() -> notifications.getNotification(100) != null && notifications.getNotification(101) != null);
        assertEquals("Steep pressure fall", text(notifications.getNotification(100), Notification.EXTRA_TITLE));
        // The range rule fires although the station reading of 1031.5 is outside 1010 to 1025, so
        // it is judged on another value.
        assertEquals("QNH in range", text(notifications.getNotification(101), Notification.EXTRA_TEXT));
        // After a fall, the history notification shows the "down" text instead of the default.
        await(() -> historyNotificationText().equals(app.getString(R.string.down)));
    }
}
