// Stands in for the Google Mobile Ads SDK's internals: the common shared executor.
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class SharedExecutors {
    public static Executor getExecutor() {
        return ForkJoinPool.commonPool();
    }
}
