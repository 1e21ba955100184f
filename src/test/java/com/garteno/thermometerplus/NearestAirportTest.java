/*
 * Runs the nearest-station lookup end to end against a local MetarDataServer fed from a CSV file,
 * redirecting the app to it through the metar.url system property. locateAndWait feeds one
 * simulated GPS fix once a location listener is registered, then drains the main looper until a
 * condition holds. The tests drive NearestAirportService directly, AviationWeatherWorker, and the
 * work PressureHelper schedules, then check what AppSettings stored: QNH, reference temperature,
 * humidity, station code and time. Failure cases check that nothing stored is overwritten.
 */
package com.garteno.thermometerplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.garteno.thermometerplus.service.NearestAirportService;
import com.garteno.thermometerplus.worker.AviationWeatherWorker;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppSettings;
import app.core.MetarDataServer;
import app.core.MetarLoader;
import app.core.PressureHelper;

@RunWith(RobolectricTestRunner.class)
public class NearestAirportTest {

    /**
     * Relative to the working directory the tests run in.
     */
    private static final File STATIONS = new File("stubs/app/core/metar_stations.csv");
    // In Zurich: LSZH is 10 km away, LSZB (Bern) 90 km, LSGG (Geneva) 220 km, beyond the 100-mile radius.
    private static final double LAT = 47.37, LON = 8.54;

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings(app);
    private MetarDataServer server;
    /**
     * Captured when the test object is created, so tearDown can put back whatever value was set
     * before this test.
     */
    private final String loopbackMetarUrl = System.getProperty("metar.url");

    @Before
    public void setUp() throws Exception {
        // Play services caches the manifest's services version in a static the first time any test
        // asks; it is read again from this test's application.
        Field versionRead = Class.forName("com.google.android.gms.common.internal.zzag").getDeclaredField("zzb");
        // setAccessible lifts the access check on the field, and a null target works for set
        // because the field is static.
        versionRead.setAccessible(true);
        versionRead.set(null, false);
        // The location tracker needs fine location permission before it registers for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server = MetarDataServer.start(STATIONS);
        // Every lookup in the test now goes to this local server.
        System.setProperty("metar.url", server.getUrl());
    }

    @After
    public void tearDown() {
        System.setProperty("metar.url", loopbackMetarUrl);
        server.stop();
    }

    /** Hands the device location to the tracker once it listens, and runs posted work until done. */
    private void locateAndWait(double lat, double lon, BooleanSupplier done) throws InterruptedException {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        boolean sent = false;
        // Polls every 20 ms for up to 15 s. simulateLocation reaches only listeners that are
        // already registered, so the fix is sent once, and only after a listener has appeared.
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("no result in time", System.currentTimeMillis() < end);
            if (!sent && !shadowOf(locationManager).getLocationUpdateListeners().isEmpty()) {
                shadowOf(locationManager).simulateLocation(location);
                sent = true;
            }
            // Runs callbacks that the service or worker has posted to the main looper, which is
            // what lets the done condition eventually become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void runService(double lat, double lon) throws InterruptedException {
        // Flags 0 and start id 1. The test then waits for the service to call stopSelf.
        NearestAirportService service = Robolectric.buildService(NearestAirportService.class).create().startCommand(0, 1).get();
        locateAndWait(lat, lon, () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theServiceStoresTheNearestStationsReportAndPressureConvertsWithItsQnh() throws Exception {
        long before = System.currentTimeMillis();
        runService(LAT, LON);

        // LSZH: altimeter 30.03 inHg, 8 °C, dew point 3 °C
        assertEquals(30.03f * 33.86388f, Float.parseFloat(settings.getQnh()), 0.01f);
        assertEquals(8f, settings.getReferenceTemperature(), 0f);
        assertEquals(PressureHelper.calculateHumidity(8f, 3f), settings.getDefaultHumidity(), 0.01f);
        assertEquals("LSZH", settings.getFallbackStationCode());
        // The stored QNH time must not be earlier than the start of the run.
        assertTrue(settings.getQnhTimestamp() >= before);
        assertTrue(settings.isNorthernHemisphere());
        // The history's last reading is not overwritten by the station's report.
        assertEquals(280f, settings.getRawPressure(), 0f);
        assertEquals(-273f, settings.getDefaultTemperature(), 0f);

        // With a QNH of about 1016.93 hPa, a reading of 960 hPa is expected to give about 483 m.
        // This matches the standard barometric formula: 44330 × (1 − (960 / 1016.93)^0.1903) ≈
        // 483.3.
        List<?> seaLevelAndAltitude = PressureHelper.computeSeaLevelAndAltitude(960f, null, settings);
        assertEquals(30.03f * 33.86388f, (Float) seaLevelAndAltitude.get(0), 0.01f);
        assertEquals(483.4f, (Float) seaLevelAndAltitude.get(1), 0.5f);

        // The user's station code is fetched while the device stays near the last report's place.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.settings_key_qnh_airport_code), "LSGG").commit();
        // A second run at the same point, now with the user's code set.
        runService(LAT, LON);
        assertEquals("LSGG", settings.getFallbackStationCode());
        // LSGG's report has an altimeter of 29.97 inHg and 10 °C, even though this station is
        // beyond the search radius.
        assertEquals(29.97f * 33.86388f, Float.parseFloat(settings.getQnh()), 0.01f);
        assertEquals(10f, settings.getReferenceTemperature(), 0f);
    }

    @Test
    public void noStationInRangeOrAServerErrorKeepsTheStoredReport() throws Exception {
        // Seeded values make any overwrite visible. The time set with setLastUpdated is read back
        // through getQnhTimestamp.
        settings.setSeaLevelPressure(1020f);
        settings.setLastUpdated(1000L);

        runService(0.0, -160.0); // mid-Pacific: no station within 100 miles
        assertEquals(1020f, Float.parseFloat(settings.getQnh()), 0f);
        assertEquals(1000L, settings.getQnhTimestamp());

        server.stop();
        server = MetarDataServer.start(new File("missing.csv")); // answers HTTP 500
        System.setProperty("metar.url", server.getUrl());
        // With the server failing, the stored QNH and its time must stay exactly as seeded.
        runService(LAT, LON);
        assertEquals(1020f, Float.parseFloat(settings.getQnh()), 0f);
        assertEquals(1000L, settings.getQnhTimestamp());
    }

    /** Serves only LSZH's report, without its dew point; the stored humidity is 55 %. */
    private void serveLszhWithoutDewPoint() throws Exception {
        File stations = File.createTempFile("stations", ".csv");
        // The temporary file is deleted when the JVM exits.
        stations.deleteOnExit();
        // The empty dewpoint_c field in the only data row is what makes this a report without a
        // dew point.
        Files.write(stations.toPath(), Arrays.asList(
                "station_id,latitude,longitude,elevation_m,observation_time,temp_c,dewpoint_c,altim_in_hg",
                "LSZH,47.458,8.548,432,2024-03-12T09:50:00Z,8.0,,30.03"));
        server.stop();
        server = MetarDataServer.start(stations);
        System.setProperty("metar.url", server.getUrl());
        // Storing 55 % first lets the tests see that a report without a dew point leaves the
        // humidity alone.
        settings.setHumidity(55f);
    }

    @Test
    public void theQnhWorkEndsOnceTheReportIsStoredAndAReportWithoutDewPointKeepsTheHumidity() throws Exception {
        serveLszhWithoutDewPoint();
        // Providers must exist before WorkManager.getInstance is called.
        ManifestStart.start(app);
        WorkRequest work = OneTimeWorkRequest.from(AviationWeatherWorker.class);
        WorkManager.getInstance(app).enqueue(work);
        // Waits until the work reaches a finished state: succeeded, failed or cancelled. The
        // future's checked exceptions are wrapped in AssertionError because BooleanSupplier cannot
        // throw them.
        locateAndWait(LAT, LON, () -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState().isFinished();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(30.03f * 33.86388f, Float.parseFloat(settings.getQnh()), 0.01f);
        assertEquals(55f, settings.getDefaultHumidity(), 0f);
    }

    @Test
    public void withoutWeatherDataTheServiceStopsOnlyOnceTheAirportFallbackIsStored() throws Exception {
        serveLszhWithoutDewPoint();
        // The service is created and started but never given a location fix. The result is
        // injected directly below instead.
        NearestAirportService service = Robolectric.buildService(NearestAirportService.class).create().startCommand(0, 1).get();
        Location location = new Location("Manual");
        location.setLatitude(LAT);
        location.setLongitude(LON);
        // As the tracker reports a forecast reading: no station's report.
        service.onResult(null, null, location);
        // Waits up to 15 s, polling every 20 ms, for the service to stop itself, draining the main
        // looper each time.
        for (long end = System.currentTimeMillis() + 15_000; !shadowOf(service).isStoppedBySelf(); Thread.sleep(20)) {
            assertTrue("not stopped in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The QNH still comes from LSZH's report, and the humidity keeps its seeded 55 %.
        assertEquals(30.03f * 33.86388f, Float.parseFloat(settings.getQnh()), 0.01f);
        assertEquals(55f, settings.getDefaultHumidity(), 0f);
    }

    @Test
    public void theQnhWorkPressureHelperEnqueuesStoresTheNearestReport() throws Exception {
        ManifestStart.start(app);
        PressureHelper.scheduleQnhUpdate(app, 15);
        // A positive stored QNH time ends the wait.
        locateAndWait(LAT, LON, () -> settings.getQnhTimestamp() > 0);
        assertEquals(30.03f * 33.86388f, Float.parseFloat(settings.getQnh()), 0.01f);
        assertEquals(8f, settings.getReferenceTemperature(), 0f);
        assertEquals("LSZH", settings.getFallbackStationCode());
    }

    @Test
    public void anObservedLookupWithoutALocationDoesNotShowAsLoading() {
        MetarLoader loader = MetarLoader.getInstance(app);
        // A lookup with a null location and an empty station code.
        loader.fetchMetar(null, "", settings, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Compared with != Boolean.TRUE, so both a value that was never set and false pass.
        assertTrue(loader.loadingState.getValue() != Boolean.TRUE);
    }
}
