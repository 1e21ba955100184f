// Stands in for Google Play services' internals: makes thread pools.
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorSource {
    ExecutorService newThreadPool(int threads, ThreadFactory factory, int priority);

    ExecutorService newDefaultExecutor(int priority);

    ExecutorService newExecutor(ThreadFactory factory, int priority);
}
