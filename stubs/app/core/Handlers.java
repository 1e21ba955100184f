// Stands in for kotlinx.coroutines.android's internals: asHandler, a Handler on a looper, asynchronous where asked.
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    public static Handler createHandler(Looper looper, boolean async) {
        if (async && Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        // Below API 28 this is synchronous; kotlinx.coroutines uses reflection for async.
        return new Handler(looper);
    }
}
