/*
 * Client provider for the remote API. buildClient receives a context, looper, client settings,
 * options and two connection listeners, and passes options through NullChecks before anything
 * else.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilder extends RemoteApi.ClientProvider {
    @Override
    public final RemoteApi.RemoteClientHandle buildClient(Context context, Looper looper, ClientSettings config, Object options, RemoteApiClient.ConnectionListener connectionListener, RemoteApiClient.FailureListener failureListener) {
        NullChecks.checkNotNull(options);
        throw null;
    }
}
