/*
 * Thread factory that names each thread with a shared atomic counter starting at 1, so threads
 * come out as "#1", "#2" and so on.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdWorkerThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(1);

    public AdWorkerThreadFactory(AdWorkerExecutors executors) {}

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so threads created concurrently still get distinct numbers.
        return new Thread(runnable, "AdWorker(SCION_TASK_EXECUTOR) #" + counter.getAndIncrement());
    }
}
