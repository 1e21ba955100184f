// Stands in for the Google Mobile Ads SDK's internals: the scheduled thread pool.
package app.core;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class ScheduledPool extends ScheduledThreadPoolExecutor {
    public ScheduledPool(int size, ThreadFactory factory) {
        super(size, factory);
    }
}
