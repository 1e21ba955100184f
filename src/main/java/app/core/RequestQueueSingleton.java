/*
 * Creates one Volley queue on the first getInstance and hands every later caller the same one. The
 * enqueue method adds requests to it.
 */
package app.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public final class RequestQueueSingleton {

    private static RequestQueueSingleton instance;
    private final RequestQueue requestQueue;

    private RequestQueueSingleton(Context context) {
        // The application context keeps the queue from holding on to the calling activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized, so two threads calling at once cannot both create a queue. The context passed
     * in later calls is ignored.
     */
    public static synchronized RequestQueueSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueSingleton(context);
        }
        return instance;
    }

    public void enqueue(Request request) {
        requestQueue.add(request);
    }
}
