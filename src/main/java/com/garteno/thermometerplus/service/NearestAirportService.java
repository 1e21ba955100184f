package com.garteno.thermometerplus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.garteno.thermometerplus.R;

import javax.inject.Inject;

import app.core.AirportInfo;
import app.core.BackgroundComponent;
import app.core.AppModule;
import app.core.AppSettings;
import app.core.CacheTimes;
import app.core.HistoryEntity;
import app.core.LoadResult;
import app.core.LocationTracker;
import app.core.MetarLoader;
import app.core.NearestStationScheduler;
import app.core.PressureHelper;
import app.core.ServiceNotifier;
import app.core.WeatherListener;

/**
 * Foreground service that gets weather for the current location and, when none comes back, falls
 * back to the nearest airport, storing the result in preferences and then stopping itself.
 */
public class NearestAirportService extends Service implements WeatherListener {

    /**
     * Null until startAirportLookup runs the injector; every callback reads it, so it must run
     * first.
     */
    @Inject
    AppSettings preferences;

    private void handleAirportResult(Location location, LoadResult result) {

        if (result instanceof LoadResult.Success) {

            // A Success with null data writes nothing.
            AirportInfo nearestAirport = (AirportInfo) ((LoadResult.Success) result).getData();

            if (nearestAirport != null) {

                float pressure = nearestAirport.getPressure();

                // Stored as northern only when the latitude is above zero, so any point on or south
                // of the equator is stored as not northern.
                preferences.setNorthern(location.getLatitude() > 0);
                preferences.setReferenceTemperature(nearestAirport.getTemperature());
                // The QNH setting holds the station's QNH (hPa) as text, e.g. 1013.2 becomes "1013.2".
                preferences.setQnh("" + pressure);
                preferences.setLastUpdated(System.currentTimeMillis());
                // -273 marks a missing temperature or dew point; no humidity is derived then.
                if (nearestAirport.getTemperature() != -273 && nearestAirport.getDewpoint() != -273) {
                    preferences.setHumidity(PressureHelper.calculateHumidity(nearestAirport.getTemperature(), nearestAirport.getDewpoint()));
                }
            }
        }

        if (result instanceof LoadResult.Failure) {

            // A failed lookup keeps the stored report.
            Exception exception = ((LoadResult.Failure) result).getException();

            logErrorCause(exception);
        }

        // The airport lookup has ended, whatever its result, so the service stops.
        stopServiceWork();
    }

    @Override
    public void onCreate() {

        super.onCreate();

        /*
         * When running on Oreo (Android 8.0) or higher: Show a notification to let the user know our
         * app needs to run in the background.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String NOTIFICATION_CHANNEL_ID = "Background Service";

            // Creates the channel once; later starts reuse the existing one.
            if (mNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {

                NotificationChannel notificationChannel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        "Background Service",
                        NotificationManager.IMPORTANCE_MIN
                );

                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            Notification.Builder notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setTicker(NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.background_service_nearest_aiport))
                .setShowWhen(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                // Shown at once on Android 12 and up, without the foreground-service delay.
                notificationBuilder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                // Android 14 and up need a declared foreground type; special use is passed there,
                // location on 10 through 13.
                startForeground(20000, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                startForeground(20000, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            }
            else {

                startForeground(20000, notificationBuilder.build());
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Stopping again is harmless: stopForeground, ServiceNotifier.stop and stopSelf are repeated
        // on an already stopping service.
        stopServiceWork();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        startAirportLookup();

        // START_STICKY lets the system restart the service, which runs the lookup again.
        return START_STICKY;
    }

    @Override
    public void onError() {

        stopServiceWork();
    }

    /*
     * Cancel the notification and stop the service.
     */
    public final void stopServiceWork() {

        // Only on Android 8.0 and up, where onCreate called startForeground.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

            stopForeground(true);
        }

        ServiceNotifier.stop();

        stopSelf();
    }

    public final void startAirportLookup() {

        // Injection happens on every start command, replacing preferences each time.
        BackgroundComponent.builder()
                .appModule(new AppModule(getApplication()))
                .build()
                .visitNearestAirport(this);

        // Scheduling needs both exact-alarm permission and the feature enabled; the notifier is
        // shown when always-refresh is set or on Android 8.0 and up.
        if (PressureHelper.isExactAlarmAllowed(this) && preferences.isEnabled()) {

            if (preferences.shouldAlwaysRefresh()) {

                ServiceNotifier.start(this);
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

                ServiceNotifier.start(this);
            }

            NearestStationScheduler.schedule(this);
        }

        // Without a network there is nothing to fetch, so the service stops at once.
        if (PressureHelper.isNetworkAvailable(this)) {

            new LocationTracker(NearestAirportService.this).
                attach(NearestAirportService.this);
        }
        else {

            stopServiceWork();
        }
    }

    @Override
    public void onResult(AirportInfo weatherData, HistoryEntity historyEntity, Location location) {

        if (weatherData != null) {

            float pressure = weatherData.getPressure();
            String placeName = weatherData.getIcaoCode();

            // Same latitude-above-zero rule as the airport path.
            preferences.setNorthern(weatherData.getLatitude() > 0);

            // -273 marks a missing temperature; the stored temperature is then kept as is.
            if (weatherData.getTemperature() != -273) {

                preferences.setReferenceTemperature(weatherData.getTemperature());
            }

            // Here too the QNH setting holds the station's QNH as text.
            preferences.setQnh("" + pressure);
            preferences.setLastUpdated(System.currentTimeMillis());
            preferences.setPlaceName(placeName);
            preferences.setLocationCode(location.getLatitude() + ";" + location.getLongitude());
            preferences.setSeaLevelPressure(pressure);
            // Stored humidity is derived from temperature and dew point, only when neither is
            // the -273 marker.
            if (weatherData.getTemperature() != -273 && weatherData.getDewpoint() != -273) {

                preferences.setHumidity(PressureHelper.calculateHumidity(weatherData.getTemperature(), weatherData.getDewpoint()));
            }
        }
        else {

            // With no weather data, tries the nearest airport; the service stops once that
            // lookup has ended.
            fetchNearestAirport(location);
            return;
        }

        stopServiceWork();
    }

    /**
     * Look up the nearest airport for the location, unless the last lookup is too recent.
     * @param location Location coordinates
     */
    public final void fetchNearestAirport(Location location) {

        // Wherever no lookup is started, the service stops here; otherwise handleAirportResult
        // stops it.
        if (location == null) {
            stopServiceWork();
            return;
        }

        // A coordinate of 360 marks an unknown position and skips the lookup.
        if (location.getLatitude() == 360 || location.getLongitude() == 360) {
            stopServiceWork();
            return;
        }

        MetarLoader lookup = MetarLoader.getInstance(getApplication());

        // Looks up only when the last lookup is older than MAX_AGE_SECONDS.
        if (PressureHelper.isOlderThan(CacheTimes.MAX_AGE_SECONDS, preferences.getLastLookupTime())) {

            lookup.fetchMetar(location, "", preferences, result -> handleAirportResult(location, result));
        }
        else {

            stopServiceWork();
        }
    }

    /**
     * Check if any error causes could be identified.
     * @param exception The error
     */
    public final void logErrorCause(Exception exception) {

        // Each flag checks only the direct cause, not deeper in the chain.
        boolean hasNetworkCause = exception.getCause() instanceof NoConnectionError;
        boolean hasTimeoutCause = exception.getCause() instanceof TimeoutError;
        boolean hasServerCause = exception.getCause() instanceof ServerError;
    }

    @Override
    public void onFinished() {

        stopServiceWork();
    }
}
