package com.garteno.thermometerplus.worker;

import android.content.Context;
import android.location.Location;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
import app.core.PressureHelper;
import app.core.WeatherListener;

public class AviationWeatherWorker extends Worker implements WeatherListener {

    @Inject
    AppSettings settings;

    /** Released by complete(), once the run's lookups have ended. */
    private final CountDownLatch finished = new CountDownLatch(1);

    public AviationWeatherWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        startRefreshIfStale();
        // The results arrive on other threads; the work ends when they have been handled, or when
        // WorkManager's ten minutes for a run are up.
        try {
            finished.await(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
        }
        return ListenableWorker.Result.success();
    }

    public final void startRefreshIfStale() {
        // Injection must run before settings is read below, since the field is set only here.
        BackgroundComponent.builder()
                .appModule(new AppModule(getApplicationContext()))
                .build()
                .visitAviationWeatherWorker(this);

        long last = settings.getLastUpdated();
        int interval = settings.getRefreshInterval();
        // Stale once the time since the last update reaches the interval. For example, last = 1000
        // and interval = 600 is stale from 1600 on.
        boolean isStale = (System.currentTimeMillis() - last) >= interval;

        // Without a network, or with fresh data, the run ends without starting location tracking.
        if (!PressureHelper.isNetworkAvailable(getApplicationContext()) || !isStale) {
            complete();
            return;
        }

        LocationTracker tracker = new LocationTracker(getApplicationContext());
        // Results arrive through onResult, which either stores the data or falls back to
        // fetchWeather.
        tracker.attach(this);
    }

    public final void fetchWeather(Location location) {
        // With no location there is nothing to query, so the run ends here.
        if (location == null) {
            complete();
            return;
        }

        double lat = location.getLatitude();
        double lon = location.getLongitude();

        // 360 lies outside the valid coordinate range
        boolean hasLocation = lat != 360 && lon != 360;
        if (hasLocation) {
            MetarLoader client = MetarLoader.getInstance(getApplicationContext());
            long seconds = CacheTimes.MAX_AGE_SECONDS;

            // Fetches only when the stored update is older than the cache maximum age, even if
            // startRefreshIfStale judged it stale.
            if (PressureHelper.isOlderThan(seconds, settings.getLastUpdated())) {
                client.fetchMetar(location, "", settings, result -> {
                    if (result instanceof LoadResult.Success) {
                        AirportInfo data = (AirportInfo) ((LoadResult.Success) result).getData();
                        if (data != null) {
                            float qnh = data.getPressure();
                            // Latitude exactly 0 counts as not northern.
                            settings.setNorthern(location.getLatitude() > 0);
                            settings.setReferenceTemperature(data.getTemperature());
                            // The station's sea-level pressure (QNH, hPa) is stored as the text form
                            // of the float, for example "1013.2".
                            settings.setQnh(qnh + "");
                            settings.setLastUpdated(System.currentTimeMillis());
                            // -273 marks a missing temperature or dew point; no humidity is
                            // derived then.
                            if (data.getTemperature() != -273 && data.getDewpoint() != -273) {
                                settings.setHumidity(PressureHelper.calculateHumidity(data.getTemperature(), data.getDewpoint()));
                            }
                        }
                        // Completion is signalled whether or not a report was received.
                        complete();
                    }
                    if (result instanceof LoadResult.Failure) {
                        Exception error = ((LoadResult.Failure) result).getException();
                        handleFailure(error);
                        complete();
                    }
                });
                return;
            }
        }
        // No lookup was started, so the run ends here.
        complete();
    }

    public final void handleFailure(Exception error) {
        boolean hadError = false;
        boolean hadTimeout = false;
        boolean hadServer = false;
        if (error.getCause() instanceof NoConnectionError) {
            hadError = true;
        }
        if (error.getCause() instanceof TimeoutError) {
            hadTimeout = true;
        }
        if (error.getCause() instanceof ServerError) {
            hadServer = true;
        }
    }

    public final void complete() {
        finished.countDown();
    }

    @Override
    public void onFinished() {
        complete();
    }

    @Override
    public void onError() {
        complete();
    }

    @Override
    public void onResult(AirportInfo data, HistoryEntity historyEntity, Location location) {
        if (data != null) {
            float pressure = data.getPressure();
            String stationCode = data.getIcaoCode();

            settings.setNorthern(data.getLatitude() > 0);

            // -273 marks a missing temperature, so the previously stored value is kept.
            if (data.getTemperature() != -273) {
                settings.setReferenceTemperature(data.getTemperature());
            }

            settings.setQnh(pressure + "");
            settings.setLastUpdated(System.currentTimeMillis());
            settings.setStationName(stationCode);
            // Stored as "latitude;longitude", for example "48.2;16.37".
            settings.setLocation(location.getLatitude() + ";" + location.getLongitude());
            settings.setSeaLevelPressure(pressure);
            // Likewise, humidity is derived only when neither temperature nor dew point is missing.
            if (data.getTemperature() != -273 && data.getDewpoint() != -273) {
                settings.setHumidity(PressureHelper.calculateHumidity(data.getTemperature(), data.getDewpoint()));
            }

            complete();
        } else {
            // Without a weather response, the aviation report for the same location is tried
            // instead.
            fetchWeather(location);
        }
    }
}
