package com.garteno.thermometerplus.worker;

import android.content.Context;
import android.location.Location;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AppComponent2;
import app.core.AppModule;
import app.core.AppSettings;
import app.core.AviationReport;
import app.core.AviationWeatherClient;
import app.core.CacheTimes;
import app.core.ConnectionError;
import app.core.HistoryEntity;
import app.core.Injected;
import app.core.LocationTracker;
import app.core.PressureHelper;
import app.core.ServerError;
import app.core.TimeoutError;
import app.core.WeatherCallback;
import app.core.WeatherResponse;

public class AviationWeatherWorker extends Worker implements WeatherCallback {

    @Injected
    AppSettings weatherStore;

    public AviationWeatherWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        startRefreshIfStale();
        return ListenableWorker.Result.ˋ();
    }

    public final void startRefreshIfStale() {
        // Injection must run before weatherStore is read below, since the field is set only here.
        AppComponent2.builder()
                .module(new AppModule(getApplicationContext()))
                .build()
                .inject(this);

        long last = weatherStore.getLastUpdated();
        int interval = weatherStore.getRefreshInterval();
        // Stale once the time since the last update reaches the interval. For example, last = 1000
        // and interval = 600 is stale from 1600 on.
        boolean isStale = (System.currentTimeMillis() - last) >= interval;

        // Without a network, or with fresh data, the run ends without starting location tracking.
        if (!PressureHelper.isNetworkAvailable(getApplicationContext()) || !isStale) {
            complete();
            return;
        }

        LocationTracker tracker = new LocationTracker(getApplicationContext());
        // Results arrive through onWeatherResult, which either stores the data or falls back to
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
            AviationWeatherClient client = new AviationWeatherClient(getApplicationContext());
            long millis = CacheTimes.MAX_AGE_MILLIS;

            // Fetches only when the stored update is older than the cache maximum age, even if
            // startRefreshIfStale judged it stale.
            if (PressureHelper.isOlderThan(millis, weatherStore.getLastUpdated())) {
                client.fetch(location, result -> {
                    if (result instanceof app.core.Result.Success) {
                        AviationReport data = (AviationReport) ((app.core.Result.Success) result).getValue();
                        if (data != null) {
                            float temp = (float) data.getTemperature();
                            // Latitude exactly 0 counts as not northern.
                            weatherStore.setNorthern(location.getLatitude() > 0);
                            weatherStore.setDewPoint((float) data.getDewPoint());
                            // The temperature is stored as the text form of the float, for example
                            // "21.5".
                            weatherStore.setTemperatureText(temp + "");
                            weatherStore.setLastUpdated(System.currentTimeMillis());
                            weatherStore.setHumidity((float) data.getHumidity());
                            // Completion is signalled only when a report was received.
                            complete();
                        }
                    }
                    if (result instanceof app.core.Result.Failure) {
                        Exception error = ((app.core.Result.Failure) result).getError();
                        error.toString();
                        handleFailure(error);
                        complete();
                    }
                });
            }
        }
    }

    public final void handleFailure(Exception error) {
        boolean hadError = false;
        boolean hadTimeout = false;
        boolean hadServer = false;
        if (error.getCause() instanceof ConnectionError) {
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
    }

    @Override
    public void onStop() {
        complete();
    }

    @Override
    public void onTimeout() {
        complete();
    }

    @Override
    public void onWeatherResult(WeatherResponse data, HistoryEntity historyEntity, Location location) {
        if (data != null) {
            float temperature = data.getTemperature();
            float pressure = data.getPressure();
            String message = data.getStationName();

            weatherStore.setNorthern(data.getLatitude() > 0);

            // -273 marks a missing dew point, so the previously stored value is kept.
            if (data.getDewPoint() != -273) {
                weatherStore.setDewPoint(data.getDewPoint());
            }

            weatherStore.setTemperatureText(temperature + "");
            weatherStore.setLastUpdated(System.currentTimeMillis());
            weatherStore.setStationName(message);
            // Stored as "latitude;longitude", for example "48.2;16.37".
            weatherStore.setLocation(location.getLatitude() + ";" + location.getLongitude());
            weatherStore.setSeaLevelPressure(pressure);
            weatherStore.setHumidity(PressureHelper.calculateHumidity(data.getDewPoint(), data.getAirTemperature()));

            complete();
        } else {
            // Without a weather response, the aviation report for the same location is tried
            // instead.
            fetchWeather(location);
        }
    }
}
