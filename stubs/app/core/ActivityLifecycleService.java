// Stands in for Google Play services' internals: the measurement service interface.
package app.core;

import android.os.RemoteException;

public interface ActivityLifecycleService {
    void onActivityStarted(WrappedObject activity, long timestamp) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long id) throws RemoteException;

    void clearMeasurementEnabled(long id) throws RemoteException;
}
