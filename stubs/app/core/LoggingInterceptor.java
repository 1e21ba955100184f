// Stands in for OkHttp's internals: HttpLoggingInterceptor, which logs the client's requests at its level.
package app.core;

import android.util.Log;

public final class LoggingInterceptor {
    public enum Level { NONE, BASIC }

    public interface Sink {
        void log(String message);
    }

    private final Sink sink;
    private Level level = Level.NONE;

    // The default-arguments form: bit 1 of the mask gives the default sink, the Android log.
    public LoggingInterceptor(Sink sink, int mask, Object marker) {
        this.sink = (mask & 1) != 0 ? message -> Log.i("HttpClient", message) : sink;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void intercept(String method, String url) {
        if (level != Level.NONE) {
            // Only the request line is logged; OkHttp's BASIC level also logs the response line.
            sink.log("--> " + method + " " + url);
        }
    }
}
