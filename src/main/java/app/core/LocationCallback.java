/*
 * Forecast callback that passes the result for one location on to the tracker's current listener.
 */
package app.core;

import android.location.Location;

public class LocationCallback implements ForecastCallback {
    public final LocationTracker tracker;
    public final Location location;

    public LocationCallback(LocationTracker tracker, Location location) {
        this.tracker = tracker;
        this.location = location;
    }

    @Override
    public void onSuccess(HistoryEntity current) {
        // A null forecast is dropped. The listener is read when the call arrives, so whichever
        // listener is attached then gets onResult with no airport.
        if (current != null && LocationTracker.getListener(tracker) != null) {
            LocationTracker.getListener(tracker).onResult(null, current, location);
        }
    }

    @Override
    public void onFailure() {
        if (LocationTracker.getListener(tracker) != null) {
            LocationTracker.getListener(tracker).onError();
        }
    }
}
