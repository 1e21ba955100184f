// Stands in for Google Play services' internals: the measurement service interface.
package app.core;

import android.os.RemoteException;

public interface ActivityLifecycleService {
    void onActivityStarted(WrappedObject activity, long timestamp) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

    void clearMeasurementEnabled(long timestamp) throws RemoteException;
}
