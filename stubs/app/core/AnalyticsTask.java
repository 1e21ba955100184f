// Stands in for Google Play services' internals: a task of the measurement SDK, stamped with the time it was made.
package app.core;

import android.os.RemoteException;

public abstract class AnalyticsTask {
    public final long timestamp;

    protected AnalyticsTask(AnalyticsCore core, boolean reportErrors) {
        this.timestamp = System.currentTimeMillis();
    }

    public abstract void execute() throws RemoteException;
}
