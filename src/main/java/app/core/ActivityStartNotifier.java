/*
 * Analytics task that reports an activity start to the remote analytics service. The constructor
 * hands the client's core to AnalyticsTask, and execute later sends the wrapped activity together
 * with the task's inherited timestamp.
 */
package app.core;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.common.internal.Preconditions;

public final class ActivityStartNotifier extends AnalyticsTask {
    public final Activity activity;
    public final AnalyticsClient client;

    public ActivityStartNotifier(AnalyticsClient local, Activity activity) {
        super(local.core, true);
        this.client = local;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        // checkNotNull throws if the core has no service yet, so the call never goes to a null
        // service.
        Preconditions.checkNotNull(AnalyticsCore.getService(this.client.core))
                .onActivityStarted(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
