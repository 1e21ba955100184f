package com.garteno.thermometerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garteno.thermometerplus.service.HistoryService;

import java.time.Instant;
import java.time.ZoneId;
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

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.ForecastServer;
import app.core.HistoryAlarmScheduler;
import app.core.HistoryEntity;
import app.core.PlaceInfo2;
import app.core.PlaceRepository;
import app.core.PressureHelper;

/** Recording history from the network forecast: HistoryService and HistoryWorker against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHistoryTest {

    private static final double LAT = 48.2;
    private static final double LON = 16.37;

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AsyncDaoWrapper data = new AsyncDaoWrapper(app);
    private final List<Throwable> uncaught = new ArrayList<>();
    private ForecastServer server;

    @Before
    public void setUp() throws Exception {
        server = ForecastServer.start(0);
        System.setProperty("forecast.url", server.url());
        new AppSettings(app).setLocation(LAT + ";" + LON);
        // The database outlives a test: start from an empty history.
        data.clearAsync();
        while (!rows().isEmpty()) {
            Thread.sleep(20);
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        System.clearProperty("forecast.url");
        server.stop();
    }

    private List<HistoryEntity> rows() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<HistoryEntity>> rows = new AtomicReference<>();
        data.loadByIdAsync(list -> { rows.set(list); done.countDown(); }, 0);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return rows.get();
    }

    private HistoryEntity firstRow() throws InterruptedException {
        for (int i = 0; i < 300 && rows().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<HistoryEntity> rows = rows();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** The row holds what the stand-in computed for the location at the row's hour of the day. */
    private void assertStandInValues(HistoryEntity row) {
        ZoneId zone = ZoneId.systemDefault();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(row.getTimestamp());
        long hour = Instant.ofEpochMilli(row.getTimestamp()).atZone(zone).toLocalDate().atStartOfDay()
                .plusHours(at.get(Calendar.HOUR_OF_DAY)).atZone(zone).toEpochSecond();
        Map<String, Double> expected = server.hourlyAt(LAT, LON, zone, hour);
        assertEquals(expected.get("temperature_2m"), row.getTemperature(), 1e-3);
        assertEquals(expected.get("relativehumidity_2m"), row.getHumidity(), 1e-3);
        assertEquals(expected.get("surface_pressure"), row.getPressure(), 1e-3);
        assertEquals(LAT, row.latitude, 1e-4);
    }

    private static ServiceController<HistoryService> startAsBootReceiverDoes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryService.class);
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        return Robolectric.buildService(HistoryService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void serviceStoresTheForecastForTheManualLocationTaggedWithTheNearestPlaceAndShowsIt() throws Exception {
        new AppSettings(app).setBackgroundUpdates(true);
        PlaceRepository.getInstance(app).save(new PlaceInfo2(1, "Far", -33.9, 151.2, 5000));
        PlaceRepository.getInstance(app).save(new PlaceInfo2(2, "Vienna", 48.21, 16.37, 5000));

        startAsBootReceiverDoes();

        HistoryEntity row = firstRow();
        assertStandInValues(row);
        assertEquals("Vienna", row.getPlaceName());
        String values = String.format(Locale.getDefault(), "%.0f°C | %.0f%% | ", (float) Math.round(row.getTemperature()),
                (float) Math.round(row.getHumidity())) + PressureHelper.formatPressureWithUnit(app, row.getPressure());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = "";
        for (int i = 0; i < 200 && !text.contains(values); i++) {
            Thread.sleep(50);
            Notification shown = shadowOf(notifications).getNotification(10000);
            text = shown == null ? "" : String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        assertTrue(text + " lacks " + values, text.contains(values));
        assertTrue(uncaught.isEmpty());
    }

    @Test
    public void serviceOutlivesAnUnreachableServer() throws Exception {
        ForecastServer gone = ForecastServer.start(0);
        gone.stop();
        System.setProperty("forecast.url", gone.url());
        ServiceController<HistoryService> service = startAsBootReceiverDoes();
        Thread.sleep(1500);

        assertTrue(rows().isEmpty());
        assertTrue(uncaught.toString(), uncaught.isEmpty());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void scheduledModeAlarmStartsTheServiceWithItsActionUntilCancelled() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        HistoryAlarmScheduler.scheduleAutoTrack(app);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(new AppSettings(app).getAlarmInterval(), alarm.getIntervalMs());
        Intent started = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(HistoryService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.garteno.thermometerplus.get_barometer_data", started.getAction());

        new HistoryAlarmScheduler(app).cancelAlarm();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
