/*
 * Records history from the network forecast against a local ForecastServer, whose address goes
 * into the forecast.url property. The manual location is set to LAT;LON. setUp empties the shared
 * history and collects exceptions from any thread that dies, so failures on background threads
 * become visible. The tests compare stored rows with server.hourlyAt for the row's hour and check
 * the notifications and alerts raised. They also cover the worker path, an unreachable server, and
 * the repeating alarm of scheduled mode.
 */
package com.garteno.thermometerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.garteno.thermometerplus.service.HistoryService;
import com.garteno.thermometerplus.worker.HistoryWorker;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import app.core.AlertInfo;
import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.ForecastServer;
import app.core.HistoryAlarmScheduler;
import app.core.HistoryEntity;
import app.core.SavedPlace;
import app.core.PlaceRepository;
import app.core.PressureHelper;
import app.core.RuleRepository;

/** Recording history from the network forecast: HistoryService and HistoryWorker against the forecast server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHistoryTest {

    private static final double LAT = 48.2;
    private static final double LON = 16.37;

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AsyncDaoWrapper data = new AsyncDaoWrapper(app);
    /**
     * Filled by the default uncaught-exception handler installed in setUp, so a background thread
     * dying with an exception fails the assertions that check this list.
     */
    private final List<Throwable> uncaught = new ArrayList<>();
    private ForecastServer server;

    @Before
    public void setUp() throws Exception {
        server = ForecastServer.start(0);
        System.setProperty("forecast.url", server.url());
        // The location is stored as "latitude;longitude", here "48.2;16.37".
        new AppSettings(app).setLocation(LAT + ";" + LON);
        // The database outlives a test: start from an empty history.
        data.clearAsync();
        // Polls every 20 ms, with no time limit, until the clear has gone through.
        while (!rows().isEmpty()) {
            Thread.sleep(20);
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
    }

    @After
    public void tearDown() {
        // Removing the handler stops later tests from reporting into this test's list.
        Thread.setDefaultUncaughtExceptionHandler(null);
        System.clearProperty("forecast.url");
        server.stop();
    }

    /**
     * A start time of 0 loads every row. The call blocks for up to 10 s for the callback.
     */
    private List<HistoryEntity> rows() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<HistoryEntity>> rows = new AtomicReference<>();
        data.loadSinceAsync(list -> { rows.set(list); done.countDown(); }, 0);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return rows.get();
    }

    private HistoryEntity firstRow() throws InterruptedException {
        // Polls up to 300 × 50 ms = 15 s, draining the main looper each round so posted work can
        // run. The assertion below then requires exactly one row.
        for (int i = 0; i < 300 && rows().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<HistoryEntity> rows = rows();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** The row holds what the forecast server computed for the location at the row's hour of the day. */
    private void assertForecastValues(HistoryEntity row) {
        ZoneId zone = ZoneId.systemDefault();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(row.getTimestamp());
        // Builds the epoch second of the start of the row's hour: the local start of the row's day
        // plus its hour of day. A row at 14:37 therefore maps to 14:00 that day.
        long hour = Instant.ofEpochMilli(row.getTimestamp()).atZone(zone).toLocalDate().atStartOfDay()
                .plusHours(at.get(Calendar.HOUR_OF_DAY)).atZone(zone).toEpochSecond();
        Map<String, Double> expected = server.hourlyAt(LAT, LON, zone, hour);
        assertEquals(expected.get("temperature_2m"), row.getTemperature(), 1e-3);
        assertEquals(expected.get("relativehumidity_2m"), row.getHumidity(), 1e-3);
        assertEquals(expected.get("surface_pressure"), row.getPressure(), 1e-3);
        // Only the latitude is compared, with 1e-4 tolerance.
        assertEquals(LAT, row.latitude, 1e-4);
    }

    private static ServiceController<HistoryService> startAsBootReceiverDoes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryService.class);
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        // Sends the same explicit component and action that BootReceiverTest expects the receiver
        // to start the service with.
        return Robolectric.buildService(HistoryService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void serviceStoresTheForecastForTheManualLocationTaggedWithTheNearestPlaceAndShowsIt() throws Exception {
        new AppSettings(app).setBackgroundUpdates(true);
        // The second place at 48.21, 16.37 lies about 1.1 km from the manual location, while the
        // first is on another continent. The row is expected to carry the nearer place's name.
        PlaceRepository.getInstance(app).save(new SavedPlace(1, "Far", -33.9, 151.2, 5000));
        PlaceRepository.getInstance(app).save(new SavedPlace(2, "Vienna", 48.21, 16.37, 5000));

        startAsBootReceiverDoes();

        HistoryEntity row = firstRow();
        assertForecastValues(row);
        assertEquals("Vienna", row.getPlaceName());
        // Temperature and humidity are rounded to whole numbers before formatting, followed by the
        // app's own pressure formatting. For example, 21.6 and 40.4 give "22°C | 40% | " and then
        // the pressure.
        String values = String.format(Locale.getDefault(), "%.0f°C | %.0f%% | ", (float) Math.round(row.getTemperature()),
                (float) Math.round(row.getHumidity())) + PressureHelper.formatPressureWithUnit(app, row.getPressure());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = "";
        // Polls notification 10000 every 50 ms for up to 10 s until its text contains the expected
        // values.
        for (int i = 0; i < 200 && !text.contains(values); i++) {
            Thread.sleep(50);
            Notification shown = shadowOf(notifications).getNotification(10000);
            text = shown == null ? "" : String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        assertTrue(text + " lacks " + values, text.contains(values));
        // Also fails if any thread died with an uncaught exception during the run.
        assertTrue(uncaught.isEmpty());
    }

    /**
     * Offsets, recording off, two readings of the forecast server's pressure now (with its offset) in the
     * last hour and two 15 hPa higher 3.5 hours ago, the built-in trend rule, a QNH 10 hPa below the
     * reading and a rule that fires while the pressure is steady for 3 hours and the QNH lies
     * between 15 and 5 hPa below the reading.
     */
    private void offsetsHistoryAndRules() throws InterruptedException {
        // Alert notifications need this runtime permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.settings_key_offset_values_pressure), "1.5")
                .putString(app.getString(R.string.settings_key_offset_values_temperature), "-0.5")
                .putString(app.getString(R.string.settings_key_offset_values_rel_hum), "2")
                .putString(app.getString(R.string.settings_key_data_track_interval), "6").commit();
        ZoneId zone = ZoneId.systemDefault();
        long hour = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.HOURS).toEpochSecond();
        // p is the forecast pressure for the current hour plus the 1.5 hPa pressure offset set
        // above.
        float p = server.hourlyAt(LAT, LON, zone, hour).get("surface_pressure").floatValue() + 1.5f;
        long now = System.currentTimeMillis();
        // 12 600 000 ms is 3.5 h and 12 000 000 ms is 3 h 20 min, both at p + 15. The 3 600 000 ms
        // (1 h) and 1 800 000 ms (30 min) rows are at p, which gives a 15 hPa fall over the hours
        // before the new reading.
        data.saveAsync(new HistoryEntity(20f, 40f, p + 15, now - 12_600_000L));
        data.saveAsync(new HistoryEntity(20f, 40f, p + 15, now - 12_000_000L));
        data.saveAsync(new HistoryEntity(20f, 40f, p, now - 3_600_000L));
        data.saveAsync(new HistoryEntity(20f, 40f, p, now - 1_800_000L));
        // Waits, with no time limit, until all four saved rows can be read back.
        while (rows().size() < 4) {
            Thread.sleep(20);
        }
        // A QNH of p − 10 lies inside the range from p − 15 to p − 5 that ends the second rule's
        // condition string.
        new AppSettings(app).setSeaLevelPressure(p - 10);
        new AppSettings(app).setLastUpdated(now);
        RuleRepository rules = new RuleRepository(app, "alertDatas");
        rules.add(new AlertInfo(-1, "Trend", "", "", "", true, null, false, 0));
        rules.add(new AlertInfo(-1, "QNH", "QNH in range", "2;0;3;2;2;" + (p - 15) + ";" + (p - 5), "", true, null, false, 1));
    }

    /** The newest row holds the forecast server's values with the offsets; the steep fall's alert and the range rule's show. */
    private void assertOffsetsStoredAndRangeRuleFired() throws InterruptedException {
        HistoryEntity row = null;
        // Polls up to 15 s for exactly five rows, the four seeded plus the new reading. Index 4 is
        // taken as the newest.
        for (int i = 0; i < 300 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            List<HistoryEntity> rows = rows();
            row = rows.size() == 5 ? rows.get(4) : null;
        }
        ZoneId zone = ZoneId.systemDefault();
        // Truncating the row's time to the hour selects the same hourly values that
        // assertForecastValues derives.
        long hour = Instant.ofEpochMilli(row.getTimestamp()).atZone(zone).truncatedTo(ChronoUnit.HOURS).toEpochSecond();
        Map<String, Double> fetched = server.hourlyAt(LAT, LON, zone, hour);
        // The offsets applied on top of the forecast: +1.5 for pressure, −0.5 for temperature and
        // +2 for humidity.
        assertEquals(fetched.get("surface_pressure") + 1.5, row.getPressure(), 1e-3);
        assertEquals(fetched.get("temperature_2m") - 0.5, row.getTemperature(), 1e-3);
        assertEquals(fetched.get("relativehumidity_2m") + 2, row.getHumidity(), 1e-3);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 5 s until notifications 100 and 101 are both posted.
        for (int i = 0; i < 100 && (shadowOf(notifications).getNotification(100) == null || shadowOf(notifications).getNotification(101) == null); i++) {
            Thread.sleep(50);
        }
        assertEquals("Steep pressure fall", String.valueOf(shadowOf(notifications).getNotification(100).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("QNH in range", String.valueOf(shadowOf(notifications).getNotification(101).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void serviceStoresTheReadingWithOffsetsAlertsAndArmsNoWakeUpWhenRecordingIsOff() throws Exception {
        offsetsHistoryAndRules();
        startAsBootReceiverDoes();
        assertOffsetsStoredAndRangeRuleFired();
        // With recording off, the service leaves no alarm scheduled after its reading.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void workerStoresTheReadingWithOffsetsAndAlerts() throws Exception {
        offsetsHistoryAndRules();
        ManifestStart.start(app);
        // Enqueued only after ManifestStart, so WorkManager is initialised from the manifest's
        // providers.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(HistoryWorker.class));
        assertOffsetsStoredAndRangeRuleFired();
    }

    @Test
    public void serviceOutlivesAnUnreachableServer() throws Exception {
        // Starting and immediately stopping a server yields an address on which nothing listens
        // any more.
        ForecastServer gone = ForecastServer.start(0);
        gone.stop();
        System.setProperty("forecast.url", gone.url());
        ServiceController<HistoryService> service = startAsBootReceiverDoes();
        // A fixed wait of 1.5 s for the service to try the unreachable server and fail.
        Thread.sleep(1500);

        assertTrue(rows().isEmpty());
        assertTrue(uncaught.toString(), uncaught.isEmpty());
        // The failure stores no row and kills no thread, and the service keeps running instead of
        // stopping itself.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void scheduledModeAlarmStartsTheServiceWithItsActionUntilCancelled() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        HistoryAlarmScheduler.scheduleAutoTrack(app);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm repeats at the interval the settings report.
        assertEquals(new AppSettings(app).getAlarmInterval(), alarm.getIntervalMs());
        // The saved intent of the alarm's PendingIntent shows what would start when it fires.
        Intent started = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(HistoryService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.garteno.thermometerplus.get_barometer_data", started.getAction());

        // A newly built scheduler cancels the alarm too, so cancelling does not depend on the
        // instance that scheduled it.
        new HistoryAlarmScheduler(app).cancelAlarm();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
