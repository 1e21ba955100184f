// Stands in for Google Play services' internals: the measurement service interface.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ActivityLifecycleService {
    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long id) throws RemoteException;

    void clearMeasurementEnabled(long id) throws RemoteException;
}
