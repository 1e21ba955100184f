/*
 * Builds ExecutorService instances for the ExecutorSource interface. Both convenience methods go
 * through newThreadPool. That method makes a fixed-size pool whose idle core threads time out
 * after 60 seconds, queues work without bound, and wraps the pool so callers cannot reconfigure
 * it. One shared instance is exposed through getInstance.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory implements ExecutorSource
{
    private static final ExecutorFactory INSTANCE = new ExecutorFactory(null);

    public static ExecutorFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final ExecutorService newThreadPool(final int n, final ThreadFactory threadFactory, final int n2) {
        // Core and maximum sizes are both n; because the LinkedBlockingQueue is unbounded, tasks
        // beyond n wait in the queue rather than adding threads.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(n, n, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Lets idle core threads end after the keep-alive, so an unused pool shrinks to zero
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
    
    public ExecutorFactory(final ExecutorInitMarker marker) {
    }
    
    @Override
    public final ExecutorService newDefaultExecutor(final int n) {
        // Always builds a one-thread pool with the default thread factory; n does not affect the
        // size, and newThreadPool does not use its third argument.
        return this.newThreadPool(1, Executors.defaultThreadFactory(), 2);
    }
    
    @Override
    public final ExecutorService newExecutor(final ThreadFactory threadFactory, final int n) {
        return this.newThreadPool(1, threadFactory, 1);
    }
}
