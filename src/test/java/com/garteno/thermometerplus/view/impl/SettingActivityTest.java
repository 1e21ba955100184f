/*
 * Robolectric tests of the settings screen, driven through its real preference rows and dialogs.
 * They cover the checks on typed values, the summaries, and the units that reach the main screen
 * and the widgets. They also cover the services, work and alarms armed or stopped when the screen
 * is paused, the history export and reset, GPS elevation with its averaging and switch, the
 * location permission request, and the rows shown for each licence and consent state. The helpers
 * tap, enter, dialog and idle are used in a fixed order: a tap opens the row's dialog, dialog()
 * picks up the latest one, and idle() runs the main-looper work that follows each answer.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.ManifestStart;
import com.garteno.thermometerplus.service.HistoryService;
import com.garteno.thermometerplus.service.NearestAirportService;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTH;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTP;
import com.garteno.thermometerplus.widget.ThermoWidgetService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.ElevationTracker;
import app.core.HistoryEntity;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The test application and two views of its settings. One view goes through AppSettings, the
     * other reads the raw strings the preference screen stores.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings(app);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen through setup() and returns the controller, so tests can pause and resume
     * the same activity.
     */
    private ActivityController<SettingActivity> open() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        idle();
        return controller;
    }

    /** Taps the row of the preference with this key in the settings list. */
    private static void tap(SettingActivity activity, int keyId) {
        // Rows are matched by identity against the Preference object, so the key must belong to a
        // preference the screen is showing at the time.
        Preference preference = activity.findPreference(activity.getString(keyId));
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                // A click on the list row goes through the same path as a user's tap, which opens
                // dialogs and toggles switches.
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // Reached when the preference is not shown, for example when it has been taken out for the
        // current licence.
        throw new AssertionError("no row for " + preference.getKey());
    }

    private static AlertDialog dialog() {
        // The latest dialog of any kind, so it must be called right after the tap that opened it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the text into the field's dialog and presses OK. */
    private static void enter(SettingActivity activity, int keyId, String text) {
        // The tap opens the dialog first, because the EditText only belongs to a shown dialog once
        // it has been opened.
        tap(activity, keyId);
        ((EditTextPreference) activity.findPreference(activity.getString(keyId))).getEditText().setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String stored(int keyId) {
        // Null when the key was never written.
        return prefs.getString(app.getString(keyId), null);
    }

    private CharSequence summary(SettingActivity activity, int keyId) {
        return activity.findPreference(activity.getString(keyId)).getSummary();
    }

    /**
     * Loads every history row since time 0 on the DAO's own thread and blocks until the callback
     * runs. It fails the test if no answer arrives within 10 seconds.
     */
    private List<HistoryEntity> rows(AsyncDaoWrapper data) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<HistoryEntity>> rows = new AtomicReference<>();
        data.loadSinceAsync(list -> { rows.set(list); done.countDown(); }, 0);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return rows.get();
    }

    @Test
    public void theUnitChosenInSettingsFromTheDrawerReachesTheMainScreenAndTheWidgets() {
        // The stored temperature is set to 20, the same value the sensor later reports.
        settings.setIntroShown(true);
        settings.setTemperature(20f);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(sensor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The settings screen is opened from the intent the drawer started, so the screen under
        // test is the one the main screen would show.
        main.onNavigationItemSelected(main.binding.navView.getMenu().findItem(R.id.nav_settings));
        Intent opened = shadowOf(main).getNextStartedActivity();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        idle();
        assertEquals("°C", summary(activity, R.string.settings_key_temperature_units));

        tap(activity, R.string.settings_key_temperature_units);
        // Item 0 of the unit list stores "0", which shows as °F.
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertEquals("0", stored(R.string.settings_key_temperature_units));
        assertEquals("°F", summary(activity, R.string.settings_key_temperature_units));

        // A new reading makes the main screen format with the unit that was just chosen: 20 °C =
        // 68.0 °F.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{20f}).build(), sensor);
        idle();
        assertTrue(main.binding.tempHumi.getText().toString(), main.binding.tempHumi.getText().toString().startsWith("68.0°F"));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A widget placed after the change is drawn in °F too, with the value rounded to a whole
        // degree.
        int widget = widgets.createWidget(ThermoWidgetProviderTH.class, R.layout.wg_layout_th_sstw);
        idle();
        assertEquals("68", ((TextView) widgets.getViewFor(widget).findViewById(R.id.tv_wg_t)).getText().toString());
        assertEquals("°F", ((TextView) widgets.getViewFor(widget).findViewById(R.id.tv_wg_title_t)).getText().toString());
    }

    @Test
    public void invalidElevationQnhAndStationCodeAreRefusedAndValidOnesStored() {
        SettingActivity activity = open().get();

        // A negative elevation is refused with a toast and the stored value stays "0".
        enter(activity, R.string.settings_key_elevation, "-500");
        assertEquals(app.getString(R.string.choose_valid_number), ShadowToast.getTextOfLatestToast());
        assertEquals("0", stored(R.string.settings_key_elevation));
        enter(activity, R.string.settings_key_elevation, "250");
        assertEquals(250f, settings.getAltitude(), 0f);
        assertEquals("250.00 m", summary(activity, R.string.settings_key_elevation));

        // A negative QNH is refused and the value read back stays "1013.25".
        enter(activity, R.string.settings_key_qnh, "-3");
        assertEquals("1013.25", settings.getQnh());
        enter(activity, R.string.settings_key_qnh, "1020.5");
        assertEquals("1020.5", settings.getQnh());

        // The toast is cleared so that the next check can only see a toast raised by the station
        // code.
        ShadowToast.reset();
        // "LOW" has three letters and is refused. The four-letter "LOWW" below is stored and
        // becomes the summary.
        enter(activity, R.string.settings_key_qnh_airport_code, "LOW");
        assertEquals(app.getString(R.string.choose_valid_icao_code), ShadowToast.getTextOfLatestToast());
        assertEquals("", summary(activity, R.string.settings_key_qnh_airport_code));
        enter(activity, R.string.settings_key_qnh_airport_code, "LOWW");
        assertEquals("LOWW", settings.getStationCode());
        assertEquals("LOWW", summary(activity, R.string.settings_key_qnh_airport_code));

        // Offsets lie strictly between -1000 and 1000.
        enter(activity, R.string.settings_key_offset_values_pressure, "1000");
        assertEquals(0f, settings.getPressureOffset(), 0f);
        enter(activity, R.string.settings_key_offset_values_pressure, "2.5");
        assertEquals(2.5f, settings.getPressureOffset(), 0f);
    }

    @Test
    public void leavingTheScreenStartsOrStopsRecordingAndTheStationWork() throws Exception {
        ManifestStart.start(app);
        WorkManager work = WorkManager.getInstance(app);
        // The screen starts with recording on, and pausing it is what triggers the starts and
        // stops checked below.
        ActivityController<SettingActivity> controller = open();

        // Recording is on: leaving starts the history service and enqueues the station's QNH work.
        controller.pause();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HistoryService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.garteno.thermometerplus.get_barometer_data", started.getAction());
        // The QNH work is found by its tag, and its first WorkInfo must not be cancelled.
        assertTrue(work.getWorkInfosByTag("WORK_MANAGER_AW").get().get(0).getState() != WorkInfo.State.CANCELLED);
        // Creates the started service so that it is running when recording is turned off.
        Robolectric.buildService(HistoryService.class, started).create();

        // Recording off: the running service is stopped.
        controller.resume();
        idle();
        // A tap on the recording row toggles its switch. Here it turns recording off.
        tap(controller.get(), R.string.settings_key_weather_track);
        controller.pause();
        assertEquals(HistoryService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Turning recording off stops the service without starting a new one.
        assertNull(shadowOf(app).getNextStartedService());

        // Recording on with the nearest station off: the QNH work is cancelled.
        controller.resume();
        idle();
        // Recording is switched back on, then the nearest-station switch is turned off.
        tap(controller.get(), R.string.settings_key_weather_track);
        tap(controller.get(), R.string.settings_key_display_nearest_station);
        controller.pause();
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosByTag("WORK_MANAGER_AW").get().get(0).getState());
    }

    /** The services the armed alarms start. */
    private Set<String> alarmTargets() {
        Set<String> targets = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        return targets;
    }

    /** Leaves the screen on an API level where exact alarms (scheduled tasks) are used. */
    private static void pauseWithScheduledTasks(ActivityController<SettingActivity> controller) {
        // SDK_INT is forced to 31 only for the duration of the pause and restored in finally, so
        // later code and tests see the real level even when the pause throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            controller.pause();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void withScheduledTasksLeavingArmsTheAlarmsAndRecordingOffCancelsItsAlarm() {
        // This static flag is cleared so the outcome comes from the widget placed below.
        SettingActivity.widgetPresent = false;
        // Exact alarms are only armed when the alarm manager allows them.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Placing a pressure widget is what makes the widget refresh alarm part of the expected
        // set.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(ThermoWidgetProviderTP.class, R.layout.wg_layout_tp_sstw);
        idle();
        ActivityController<SettingActivity> controller = open();

        pauseWithScheduledTasks(controller);
        // With recording on, leaving arms alarms for history, the nearest station and the widget
        // refresh.
        assertEquals(new HashSet<>(Arrays.asList(HistoryService.class.getName(), NearestAirportService.class.getName(),
                ThermoWidgetService.class.getName())), alarmTargets());

        controller.resume();
        idle();
        tap(controller.get(), R.string.settings_key_weather_track);
        pauseWithScheduledTasks(controller);
        // With recording off, only the history alarm is missing.
        assertEquals(new HashSet<>(Arrays.asList(NearestAirportService.class.getName(), ThermoWidgetService.class.getName())), alarmTargets());
    }

    @Test
    public void theHistoryIsExportedThroughThePickerAndResetAfterConfirming() throws Exception {
        AsyncDaoWrapper data = new AsyncDaoWrapper(app);
        // The database outlives a test: start from a history of one row.
        data.clearAsync();
        for (int i = 0; i < 100 && !rows(data).isEmpty(); i++) {
            Thread.sleep(20);
        }
        // One row with a pressure of 1000 and the current time. The history is then polled again
        // until the row has been written.
        data.saveAsync(new HistoryEntity(1000f, System.currentTimeMillis()));
        for (int i = 0; i < 100 && rows(data).isEmpty(); i++) {
            Thread.sleep(20);
        }
        SettingActivity activity = open().get();

        // The picker is started from this screen, which writes the file it returns.
        tap(activity, R.string.settings_key_export_history);
        AlertDialog confirm = dialog();
        // Confirming the export starts the document picker, which uses request code 100.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ATMPData.csv");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The content resolver's shadow hands this buffer to whatever opens the returned URI, so
        // the CSV written by the screen ends up in file.
        shadowOf(app.getContentResolver()).registerOutputStream(document, file);
        // Delivers the picker's answer with the document URI, as the system would after the user
        // picks a file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        // The export ends with its message dialog.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == confirm; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(file.toString(), file.toString().split("\n")[1].endsWith("\"1000.0\""));

        tap(activity, R.string.settings_key_reset_history);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The reset also runs on another thread, so the history is polled until it is empty.
        for (int i = 0; i < 100 && !rows(data).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(rows(data).isEmpty());
    }

    @Test
    public void gpsElevationFillsTheElevationField() {
        // Permissions are granted first, so switching GPS on starts listening for location updates
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingActivity activity = open().get();
        // The altimeter row is tapped before the GPS row; both taps are needed to get location
        // fixes.
        tap(activity, R.string.settings_key_altimeter_setting);
        tap(activity, R.string.settings_key_gps_setting);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(47.0);
        location.setLongitude(8.0);
        location.setAltitude(432.0);
        location.setVerticalAccuracyMeters(5f);
        location.setTime(System.currentTimeMillis());
        // A single fix with a height of 432 m and a vertical accuracy of 5 m, sent through the
        // location manager's shadow.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();

        assertEquals(432f, settings.getAltitude(), 0f);
        assertEquals("432.00 m", summary(activity, R.string.settings_key_elevation));
    }

    @Test
    public void aDeniedLocationPermissionIsNotAskedForAgainWhenTheScreenResumes() {
        // No permission is granted here, so tapping the GPS row must raise a request.
        ManifestStart.start(app);
        ActivityController<SettingActivity> controller = open();
        SettingActivity activity = controller.get();
        tap(activity, R.string.settings_key_altimeter_setting);
        tap(activity, R.string.settings_key_gps_setting);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);

        // The permission dialog pauses the screen and, answered with Deny, resumes it.
        controller.pause().resume();
        idle();
        // The same request object shows that resuming the screen raised no new request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * Counts the fixes built in this test. It advances each fix's time and elapsed realtime by one
     * second.
     */
    private long fixes;

    /** A GPS fix at this height, or without a height for NaN, a second after the one before. */
    private Location fix(double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(47.0);
        location.setLongitude(8.0);
        // The pre-increment makes the first fix one second after the current time, and each later
        // fix a second after the one before.
        location.setTime(System.currentTimeMillis() + ++fixes * 1000);
        location.setElapsedRealtimeNanos(fixes * 1_000_000_000L);
        // NaN leaves out both the altitude and the vertical accuracy, so the fix has no height at
        // all.
        if (!Double.isNaN(altitude)) {
            location.setAltitude(altitude);
            location.setVerticalAccuracyMeters(5f);
        }
        return location;
    }

    /**
     * A GGA sentence whose %s field gets the height under test. The tests expect
     * tracker.geoidHeight to take this field's value.
     */
    private static final String GGA = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,%s,M,46.9,M,,*47";

    @Test
    public void gpsElevationAveragesTheLastFiveFixesAndStopsAndStartsWithTheSwitch() {
        ManifestStart.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The elevation starts at 250, which a fix without a height must leave as it is.
        prefs.edit().putString(app.getString(R.string.settings_key_elevation), "250").commit();
        ActivityController<SettingActivity> controller = open();
        SettingActivity activity = controller.get();
        tap(activity, R.string.settings_key_altimeter_setting);
        tap(activity, R.string.settings_key_gps_setting);
        ElevationTracker tracker = activity.locationTracker;
        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));

        // A first fix without a height leaves the elevation; then only the last five fixes count.
        gps.simulateLocation(fix(Double.NaN));
        idle();
        assertEquals(250f, settings.getAltitude(), 0f);
        // One fix at 400 and then five at 100. Only the last five fixes count, so the 400 drops
        // out and the average is 100.
        gps.simulateLocation(fix(400));
        for (int i = 0; i < 5; i++) {
            gps.simulateLocation(fix(100));
        }
        idle();
        assertEquals(100f, settings.getAltitude(), 0f);
        // The same before Android 8, with a fix without a height.
        ElevationTracker older = new ElevationTracker(activity, prefs, true, false, null);
        float before = older.elevation;
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            // A fix without a height leaves this tracker's elevation unchanged too.
            older.locationListener.onLocationChanged(fix(Double.NaN));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(before, older.elevation, 0f);

        // The height comes from GGA sentences alone.
        gps.simulateNmeaMessage("$GPGSV,3,1,11,03,03,111,00,04,15,270,00,06,01,010,00,13,06,292,00*74", 0);
        idle();
        assertEquals(0f, tracker.geoidHeight, 0f);
        // A GGA sentence with 545.4 in the formatted field sets geoidHeight to 545.4.
        gps.simulateNmeaMessage(String.format(GGA, "545.4"), 0);
        idle();
        assertEquals(545.4f, tracker.geoidHeight, 0f);

        // GPS off: neither fixes nor sentences arrive; on again: both do.
        tap(activity, R.string.settings_key_gps_setting);
        gps.simulateLocation(fix(300));
        gps.simulateNmeaMessage(String.format(GGA, "300"), 0);
        idle();
        assertEquals(100f, settings.getAltitude(), 0f);
        assertEquals(545.4f, tracker.geoidHeight, 0f);
        // GPS is switched on again, and five fixes at 300 fill the whole window, so the average is
        // 300.
        tap(activity, R.string.settings_key_gps_setting);
        for (int i = 0; i < 5; i++) {
            gps.simulateLocation(fix(300));
        }
        gps.simulateNmeaMessage(String.format(GGA, "300"), 0);
        idle();
        assertEquals(300f, settings.getAltitude(), 0f);
        assertEquals(300f, tracker.geoidHeight, 0f);
        // The same when the screen is left and shown again.
        controller.pause().resume();
        for (int i = 0; i < 5; i++) {
            gps.simulateLocation(fix(200));
        }
        idle();
        assertEquals(200f, settings.getAltitude(), 0f);
    }

    @Test
    public void theScreenFollowsTheLicenceAndConsent() {
        // By default the ads row is shown and the consent row is not.
        assertNotNull(open().get().findPreference("admob_pref"));
        assertNull(open().get().findPreference("eu_consent_setting"));

        // Inside the EEA both the consent row and the ads row are shown.
        settings.setInEea(true);
        SettingActivity eu = open().get();
        assertNotNull(eu.findPreference("eu_consent_setting"));
        assertNotNull(eu.findPreference("admob_pref"));

        // Premium takes out both rows, whatever the EEA flag.
        settings.setPremium(true);
        SettingActivity premium = open().get();
        assertNull(premium.findPreference("admob_pref"));
        assertNull(premium.findPreference("eu_consent_setting"));
        // The database export and import rows are always taken out.
        assertNull(premium.findPreference("export_db"));
        assertNull(premium.findPreference("import_db"));
    }
}
