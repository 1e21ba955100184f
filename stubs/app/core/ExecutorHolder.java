// Stands in for the Google Mobile Ads SDK's internals: the SDK's default executor.
package app.core;

public final class ExecutorHolder {
    public static final TaskExecutor instance = ThreadPools.DEFAULT_EXECUTOR;
}
