// Stands in for Google Play services' internals: the measurement service interface.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ActivityLifecycleService {
    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

    void clearMeasurementEnabled(long timestamp) throws RemoteException;
}
