package app.core;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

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
        ((ActivityLifecycleService) Ensure.notNull(AnalyticsCore.getService(this.client.core)))
                .onActivityStarted(ObjectWrapper.wrap(this.activity), this.timestamp);
    }
}
