// Stands in for Google Play services' internals: Api with its client builder and client.
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public class RemoteApi {
    public abstract static class ClientProvider {
        public abstract RemoteClientHandle buildClient(Context context, Looper looper, ClientSettings config, Object options,
                                                       RemoteApiClient.ConnectionListener connectionListener,
                                                       RemoteApiClient.FailureListener failureListener);
    }

    public interface RemoteClientHandle {
    }
}
