// Stands in for Google Play services' internals: a task of the measurement SDK, with an id from the time it was made.
package app.core;

import android.os.RemoteException;

public abstract class AbstractAnalyticsTask {
    public final long id;

    protected AbstractAnalyticsTask(AnalyticsCore core, boolean reportErrors) {
        this.id = System.currentTimeMillis();
    }

    public abstract void execute() throws RemoteException;
}
