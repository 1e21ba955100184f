// Stands in for Google Play services' internals: the location service binder interface (listener updates).
package app.core;

import android.os.RemoteException;

public interface ClientService {
    void updateListener(ClientApi.Listener listener, boolean remove, StatusCallback callback) throws RemoteException;
}
