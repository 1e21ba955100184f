package app.core;

import android.location.Location;

/**
 * Receives what a {@link LocationTracker} found: the nearest station's report (or null when only a
 * forecast reading or nothing was found) with the location it was looked up for, an error, and
 * the end of tracking.
 */
public interface WeatherListener {
    /**
     * weatherData may be null, so check it before use.
     */
    void onResult(AirportInfo weatherData, HistoryEntity historyEntity, Location location);

    void onError();

    void onFinished();
}
