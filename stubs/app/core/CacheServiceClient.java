// Stands in for the Google Mobile Ads SDK's internals: the client of the Play services ad cache service; it binds to the service and reports on the given looper.
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class CacheServiceClient implements RemoteClient {
    private final Context context;
    private final Handler handler;
    private final Runnable onConnected;
    private final Runnable onFailed;
    private ServiceConnection connection;

    public CacheServiceClient(Context context, Looper looper, SessionConnectedCallback onConnected,
                              SessionFailedCallback onFailed) {
        this.context = context;
        this.handler = new Handler(looper);
        this.onConnected = onConnected;
        this.onFailed = onFailed;
    }

    public void connect() {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                handler.post(onConnected);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                handler.post(onFailed);
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.service.CACHE").setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            handler.post(onFailed);
        }
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }
}
