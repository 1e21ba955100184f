// Stands in for RxAndroid's internals: AndroidSchedulers.mainThread(), work posted to the main looper.
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadSchedulers {
    public static Executor mainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
