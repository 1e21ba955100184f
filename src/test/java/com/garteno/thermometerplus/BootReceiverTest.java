/*
 * Drives BootReceiver through real broadcasts after ManifestStart has set up the app's providers.
 * boot sends an action and drains the main looper. assertStarted checks that exactly one service
 * was started with the receiver's action, and airportWork reads the first entry of the unique work
 * "QNH_UPDATE". The tests cover a full boot queuing the work once and scheduling no alarm, a quick
 * boot on a device with sensors, and what the history and station settings turn off.
 */
package com.garteno.thermometerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.garteno.thermometerplus.service.HistoryService;
import com.garteno.thermometerplus.service.HistorySensorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.PressureHelper;

/** Boot re-scheduling in resident mode (API 35): services started and the airport work queued or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    /**
     * The action that every started service's intent is expected to carry.
     */
    private static final String ACTION = "com.garteno.thermometerplus.get_barometer_data";

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Creates the manifest's providers so that WorkManager.getInstance has an initialised
        // instance in every test.
        ManifestStart.start(app);
    }

    private void boot(String action) {
        app.sendBroadcast(new Intent(action));
        // The broadcast is delivered through the main looper, so idling it is what actually runs
        // the receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkInfo airportWork() throws Exception {
        // The future is resolved with get(). get(0) throws if nothing was queued under that unique
        // name.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("QNH_UPDATE").get().get(0);
    }

    private void assertStarted(Class<?> service) {
        // getNextStartedService removes the intent it returns, so the following null check proves
        // that only one service was started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        assertEquals(ACTION, started.getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void set(int key, boolean on) {
        // commit() writes synchronously, so the receiver sees the new value on the next broadcast.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), on).commit();
    }

    @Test
    public void bootStartsTheHistoryServiceAndQueuesTheAirportWorkOnce() throws Exception {
        boot(Intent.ACTION_BOOT_COMPLETED);

        assertStarted(HistoryService.class);
        WorkInfo work = airportWork();
        assertTrue(work.getTags().contains("WORK_MANAGER_AW"));
        assertFalse(work.getState().isFinished());
        // In this mode the boot leaves no alarm scheduled.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        // Work already queued is left as it is.
        boot(Intent.ACTION_BOOT_COMPLETED);
        // The same id after a second boot shows the queued work was kept rather than replaced.
        assertEquals(work.getId(), airportWork().getId());
    }

    @Test
    public void quickBootQueuesOnlyTheWorkAndBootStartsTheSensorServiceOnASensorDevice() throws Exception {
        for (String feature : new String[]{PackageManager.FEATURE_SENSOR_BAROMETER,
                PackageManager.FEATURE_SENSOR_RELATIVE_HUMIDITY, PackageManager.FEATURE_SENSOR_AMBIENT_TEMPERATURE}) {
            // Declaring all three sensor features is what makes the full boot below start
            // HistorySensorService instead of HistoryService.
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        // From API 31 on, a quick boot starts no service.
        boot("com.htc.intent.action.QUICKBOOT_POWERON");
        // The quick boot still queues the airport work, even though it starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(airportWork().getState().isFinished());

        boot(Intent.ACTION_BOOT_COMPLETED);
        assertStarted(HistorySensorService.class);
    }

    @Test
    public void anActionlessIntentOrHistoryOffDoesNothingAndAirportOffCancelsTheQueuedWork() throws Exception {
        // Work is queued first so the final boot can be seen cancelling it.
        PressureHelper.scheduleQnhUpdate(app, 15);
        set(R.string.settings_key_display_nearest_station, false);
        // An intent with no action is handed straight to onReceive. Neither this call nor the
        // quick boot after it may start a service or finish the queued work.
        new BootReceiver().onReceive(app, new Intent());
        set(R.string.settings_key_weather_track, false);
        boot("android.intent.action.QUICKBOOT_POWERON");
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(airportWork().getState().isFinished());

        set(R.string.settings_key_weather_track, true);
        boot(Intent.ACTION_BOOT_COMPLETED);
        assertStarted(HistoryService.class);
        // With the nearest-station setting still off, a full boot cancels the queued work rather
        // than keeping it.
        assertEquals(WorkInfo.State.CANCELLED, airportWork().getState());
    }
}
