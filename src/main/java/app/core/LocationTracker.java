/*
 * Finds a location for a weather lookup and reports the outcome to one WeatherListener. start
 * picks a source: the fused provider when Play services are available, otherwise LocationManager
 * updates from the network and GPS providers. Without location permission, fetchLocation falls
 * back to a station code, stored coordinates or a geocoder lookup. Lookups run on
 * AppDatabase.executor and return through MetarLoader, WeatherFetcher or GeoLookupService
 * callbacks. A latitude and longitude of 360 mark a location that has no coordinates. stop ends a
 * run by removing updates, calling onFinished and stopping ServiceNotifier.
 */
package app.core;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.garteno.thermometerplus.data.AppDatabase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import javax.inject.Inject;

public class LocationTracker {
    /**
     * Index 0 listens to GPS and index 1 to the network provider; requestUpdates relies on this
     * order.
     */
    public final ProviderListener[] listeners = new ProviderListener[]{new ProviderListener(
            LocationManager.GPS_PROVIDER), new ProviderListener(LocationManager.NETWORK_PROVIDER)};
    public WeatherListener listener;
    @Inject
    AppSettings preferences;
    @Inject
    AppSettings settings;
    public Context context;
    public LocationManager locationManager = null;
    /**
     * Starts at latitude and longitude 360, outside any valid range, so resolveLocation can tell
     * it holds no coordinates and read the manual location from settings.
     */
    public Location manualLocation = new Location("Manual");

    public LocationTracker(Context context) {
        this.context = context;
        manualLocation.setLatitude(360);
        manualLocation.setLongitude(360);

    }

    /**
     * Without permission, the station code is used only when its trimmed length is exactly 4; for
     * example " ABCD " becomes "ABCD", and a code of any other length falls through to the stored
     * fallback code.
     */
    public final void fetchLocation() {
        if (PressureHelper.hasLocationPermission(context)) {
            requestDeviceLocation(context);
        } else {
            if (settings.useStationCode()) {
                String code = settings.getStationCode().trim();
                if (code.length() == 4) {
                    lookupByCode(manualLocation, code);
                } else {
                    useStoredCode();
                }
            } else {
                processLocation(manualLocation);
            }
        }
    }

    public final void requestDeviceLocation(Context context) {
        // Without permission the run ends through stop, and Play services is never asked.
        if (!PressureHelper.hasLocationPermission(context)) {
            stop();
            return;
        }

        // Asks once for a current fix at balanced power accuracy. The completion listener handles
        // success, failure and a null result, and the failure listener also ends the run.
        LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                new CancellationToken() {
                    @Override
                    public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
                        return null;
                    }

                    // Play services asks this when the request starts; the request is never cancelled.
                    @Override
                    public boolean isCancellationRequested() {
                        return false;
                    }
                }).addOnCompleteListener(this::onLastLocation).addOnFailureListener(this::onError);
    }

    private void onError(Exception e) {
        stop();
    }

    private void onLastLocation(Task<Location> locationResult) {
        // A successful task can still hold a null location, which ends the run just like a failed
        // task. In station code mode the fix goes to saveLocation for a code lookup; otherwise it
        // goes to a forecast lookup.
        if (locationResult.isSuccessful()) {
            Location location = locationResult.getResult();
            if (location != null) {
                if (settings.useStationCode()) {
                    saveLocation(location);
                } else {
                    processLocation(location);
                }
            } else {
                stop();
            }
        } else {
            stop();
        }
    }

    public final void saveLocation(final Location location) {
        // The lookup is queued on the executor while updates are removed at once on the calling
        // thread, so LocationManager stops sending fixes after the first one is taken.
        AppDatabase.executor.execute(() -> {
            handleLocation(location);
        });

        removeUpdates();
    }

    public final void useStoredCode() {
        // The stored fallback code is used only when it is exactly 4 characters; otherwise
        // coordinates come from the geocoder. With no network the listener gets onError and
        // nothing else runs.
        if (PressureHelper.isNetworkAvailable(context)) {
            String code = settings.getFallbackStationCode();
            if (code.length() == 4) {
                lookupByCode(manualLocation, code);
            } else {
                lookupByGeocoder();
            }
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public final void lookupByCode(final Location location, final String code) {
        // Runs the METAR lookup off the calling thread; handleResult receives the same location
        // object along with the result.
        AppDatabase.executor.execute(() -> {
            submitLocation(location, code);
        });
    }

    public final void lookupByGeocoder() {

        AppDatabase.executor.execute(this::requestLookup);
    }

    public final void processLocation(Location location) {
        // The network check happens before queuing, so an offline device gets onError without any
        // background work.
        if (PressureHelper.isNetworkAvailable(context)) {
            AppDatabase.executor.execute(() -> {
                resolveLocation(location);
            });
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    private void resolveLocation(Location location) {
        // The callback keeps the location as passed in, even when the coordinates are then
        // replaced by the parsed manual setting. For example, manualLocation at 360, 360 fails
        // isCoordValid, so settings.getManualLocation is parsed; a null result or one still at 360
        // sends the lookup to the geocoder, and anything else goes to fetchForecast.
        LocationCallback callback = new LocationCallback(this, location);
        WeatherFetcher fetcher = new WeatherFetcher();
        boolean isCoordValid = location.getLatitude() != 360 && location.getLongitude() != 360;
        location = isCoordValid ? location : PressureHelper.parseManualLocation(settings.getManualLocation());
        if (location != null && location.getLatitude() != 360 && location.getLongitude() != 360) {
            fetcher.fetchForecast(callback, location);
        } else {
            lookupByGeocoder();
        }
    }

    private void requestLookup() {
        // Runs on the executor, and the result arrives in onLookupResult.
        GeoLookupService.getInstance(context).lookup(this::onLookupResult);
    }

    private void onLookupResult(LoadResult result) {
        // Only the first address is used. Its coordinates feed either a station code lookup with
        // an empty code or a forecast lookup, following the same mode test as onLastLocation. A
        // success with a null or empty list ends the run, and a failure reports onError before
        // stopping.
        if (result instanceof LoadResult.Success) {
            List<Address> collection = (List<Address>) ((LoadResult.Success) result).getData();

            if (collection != null && collection.size() > 0) {
                Location location = new Location("Manual");

                double latitude = collection.get(0).getLatitude();
                double longitude = collection.get(0).getLongitude();
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                if (latitude != 360 && longitude != 360) {
                    if (settings.useStationCode()) {
                        lookupByCode(location, "");
                    } else {
                        processLocation(location);
                    }
                }
            } else {
                stop();
            }
        }

        if (result instanceof LoadResult.Failure) {
            Exception error = ((LoadResult.Failure) result).getException();
            if (listener != null) {
                listener.onError();
            }

            logFailure(error);
            stop();
        }
    }

    private void submitLocation(final Location location, String name) {
        MetarLoader.getInstance(context).fetchMetar(location, name, settings, result -> {
            handleResult(location, result);
        });
    }

    private void handleResult(Location location, LoadResult result) {
        // A success reports the airport, or nulls when the data is null, and then ends the run; a
        // failure reports onError first. A result of any other type is ignored.
        if (result instanceof LoadResult.Success) {
            AirportInfo airport = (AirportInfo) ((LoadResult.Success) result).getData();
            if (airport != null) {
                if (listener != null) {
                    listener.onResult(airport, null, location);
                }
            } else {
                if (listener != null) {
                    listener.onResult(null, null, location);
                }
            }

            stop();
        }

        if (result instanceof LoadResult.Failure) {
            Exception error = ((LoadResult.Failure) result).getException();
            if (listener != null) {
                listener.onError();
            }

            logFailure(error);
            stop();
        }
    }

    public final void logFailure(Exception e) {
        boolean isTimeout = e.getCause() instanceof TimeoutError;
        boolean isParsing = e.getCause() instanceof ParseError;
        boolean isServerError = e.getCause() instanceof ServerError;
    }

    public void attach(WeatherListener listener) {
        // The listener must be set before start runs, because start can call onError right away
        // when the network is down.
        this.listener = listener;
        start();
    }

    private void handleLocation(Location location) {
        // Reached from saveLocation, so this already runs on the executor, and the code lookup is
        // queued again from there.
        if (PressureHelper.isNetworkAvailable(context)) {
            lookupByCode(location, "");
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public final void stop() {
        // removeUpdates does nothing once locationManager is null, so a repeated call only repeats
        // onFinished and ServiceNotifier.stop.
        removeUpdates();
        if (listener != null) {
            listener.onFinished();
        }

        ServiceNotifier.stop();
    }

    public final void fail() {
        {
            if (listener != null) {
                listener.onFinished();
            }

            stop();
        }
    }

    private void abort() {
        // Posted from start when the device is offline, one second after onError, to close the
        // run.
        fail();
        stop();
    }

    public final void start() {
        {
            // The component is built and given this tracker before settings is first read below.
            BackgroundComponent.builder().appModule(new AppModule(context)).build().visitLocationTracker(this);

            // ServiceNotifier starts when the service setting is on or the API level is above 25,
            // and in both cases only if exact alarms are allowed.
            if (settings.isServiceEnabled() || Build.VERSION.SDK_INT > 25) {
                if (PressureHelper.isExactAlarmAllowed(context)) {
                    ServiceNotifier.start(context);
                }
            }
        }

        if (!PressureHelper.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onError();
            }

            new Handler(Looper.getMainLooper()).postDelayed(this::abort, 1000);
            return;
        }

        // Any Play services result other than SUCCESS, such as an update being required, sends the
        // request through LocationManager instead.
        if (!hasPlayServices()) {
            requestUpdates();
        } else {
            fetchLocation();
        }
    }

    public final boolean hasPlayServices() {
        return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
    }

    public final void requestUpdates() {
        // The manager is fetched lazily from the application context and set back to null by
        // removeUpdates, so each new request looks it up again. Both providers ask for updates
        // with a minimum of 2000 ms and 100 m between them, delivered on the main looper. An
        // IllegalArgumentException for a missing provider is ignored, so the other provider is
        // still tried.
        if (locationManager == null) {
            locationManager =
                    (LocationManager) this.context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        try {
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 2000, 100, listeners[1], Looper.getMainLooper());
        } catch (SecurityException unlikely) {
            // No location permission at all: no fix can come, so the run ends here.
            stop();
            return;
        } catch (IllegalArgumentException e) {
        }

        try {
            // Reached only when the network request did not throw SecurityException; a failure
            // here leaves the network request in place.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 2000, 100, listeners[0], Looper.getMainLooper());
        } catch (SecurityException unlikely) {
        } catch (IllegalArgumentException e) {
        }
    }

    public final void removeUpdates() {
        if (locationManager != null) {
            // Each listener is removed on its own and its errors are swallowed, so one failure
            // does not keep the others registered.
            for (ProviderListener listener : listeners) {
                try {
                    if (PressureHelper.hasLocationPermission(context)) {
                        locationManager.removeUpdates(listener);
                    }
                } catch (Exception e) {
                }
            }

            locationManager = null;
        }
    }

    public static WeatherListener getListener(LocationTracker tracker) {
        // LocationCallback reads the current listener through this accessor.
        return tracker.listener;
    }

    public static void forwardLocation(LocationTracker tracker, Location location) {
        tracker.saveLocation(location);
    }

    public static void stopTracking(LocationTracker tracker) {
        tracker.stop();
    }

    /**
     * One listener per provider; lastLocation starts with only the provider name and is
     * overwritten by each fix.
     */
    public class ProviderListener implements LocationListener {
        public Location lastLocation;

        public ProviderListener(String provider) {

            lastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {

            lastLocation.set(location);
            // saveLocation removes all updates, so the first fix from either provider stops
            // listening on both.
            saveLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }
}
