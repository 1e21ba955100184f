/*
 * Binder interface to a location service. Callers can register listeners, request or remove
 * location updates through receivers and status callbacks, and read the last known location. A
 * current-location request returns an ICancelToken that can cancel that request.
 */
package app.core;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

public interface LocationService extends IInterface {
    void addListener(LocationListenerRegistration registration);

    void requestUpdates(LastLocationRequest request, LocationResultCallback callback);

    void removeUpdates(LocationReceiver receiver, StatusCallback statusCallback);

    Location getLastLocation();

    void requestLocationUpdates(LocationReceiver receiver, LocationRequest locationRequest, StatusCallback statusCallback);

    ICancelToken getFusedLocation(CurrentLocationRequest request, LocationResultCallback callback);
}
