package app.core;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends RemoteApi.ClientProvider {
    @Override
    public final RemoteApi.RemoteClientHandle buildClient(Context context, Looper looper, ClientConfig config, Object options, RemoteApiClient.ConnectionListener connectionListener, RemoteApiClient.FailureListener failureListener) {
        NullChecks.checkNotNull(options);
        throw null;
    }
}
