// Stands in for the Google Mobile Ads SDK's internals: the initialization listeners waiting for the SDK, with their lock and state.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class PendingQueue {
    private final Object lock = new Object();
    private final List pending = new ArrayList();
    private boolean flushing;
    private boolean flushed;

    public static Object lock(PendingQueue queue) {
        return queue.lock;
    }

    public static void setFlushing(PendingQueue queue, boolean flushing) {
        queue.flushing = flushing;
    }

    public static void setFlushed(PendingQueue queue, boolean flushed) {
        queue.flushed = flushed;
    }

    public static List pending(PendingQueue queue) {
        return queue.pending;
    }

    /** The adapters' statuses as the listener gets them (the ResultBundle stand-in holds none). */
    public static ResultBundle toResultBundle(List statuses) {
        return new ResultBundle();
    }
}
