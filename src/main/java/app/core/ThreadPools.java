/*
 * Creates the app's shared executors once, when the class loads, and wraps each one in a
 * WrappedExecutor. For each pool it checks ExecutorFlags again to choose between a factory-made
 * pool and a directly configured ThreadPoolExecutor. Each pool names its threads through a
 * NamedThreadFactory.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
    public static final TaskExecutor DEFAULT_EXECUTOR;
    public static final TaskExecutor LOADER_EXECUTOR;
    public static final TaskExecutor ACTIVE_VIEW_EXECUTOR;
    public static final TaskExecutor COMMON_EXECUTOR;
    public static final TaskExecutor INLINE_EXECUTOR;
    public static final ScheduledExecutorService SCHEDULED_EXECUTOR;

    static {
        ExecutorService executorService;
        if(ExecutorFlags.isEnabled()) {
            ExecutorFactory.getInstance();
            executorService = Executors.unconfigurableExecutorService(Executors.newCachedThreadPool(new NamedThreadFactory("Default")));
        } else {
            // Two core threads, no upper limit and a SynchronousQueue: each task goes straight to
            // an idle thread or starts a new one, and extra threads end after 10 idle seconds.
            executorService = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("Default"));
        }
        DEFAULT_EXECUTOR = new WrappedExecutor(executorService, null);
        ExecutorService loaderService;
        if(ExecutorFlags.isEnabled()) {
            loaderService = ExecutorFactory.getInstance().newThreadPool(5, new NamedThreadFactory("Loader"), 1);
        } else {
            // Five threads over an unbounded queue, so once five tasks are running, new ones wait
            // instead of starting more threads.
            ThreadPoolExecutor loaderPool = new ThreadPoolExecutor(5, 5, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Loader"));
            loaderService = loaderPool;
            // Lets even the core threads end after 10 idle seconds, so an unused pool holds no
            // threads.
            loaderPool.allowCoreThreadTimeOut(true);
        }

        LOADER_EXECUTOR = new WrappedExecutor(loaderService, null);
        ExecutorService activeViewService;
        if(ExecutorFlags.isEnabled()) {
            activeViewService = ExecutorFactory.getInstance().newExecutor(new NamedThreadFactory("Activeview"), 1);
        } else {
            // A single thread over a FIFO queue runs these tasks one at a time, in the order they
            // were submitted.
            ThreadPoolExecutor activeViewPool = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Activeview"));
            activeViewService = activeViewPool;
            activeViewPool.allowCoreThreadTimeOut(true);
        }

        ACTIVE_VIEW_EXECUTOR = new WrappedExecutor(activeViewService, null);
        SCHEDULED_EXECUTOR = new ScheduledPool(3, new NamedThreadFactory("Schedule"));
        Executor inlineExecutor = new InlineExecutor();
        INLINE_EXECUTOR = new WrappedExecutor(inlineExecutor, null);
        Executor commonExecutor = SharedExecutors.getExecutor();
        COMMON_EXECUTOR = new WrappedExecutor(commonExecutor, null);
    }

}
