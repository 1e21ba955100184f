// Stands in for the Google Mobile Ads SDK's internals: the SDK's default executor under another name.
package app.core;

public final class ExecutorRegistry {
    public static final TaskExecutor DEFAULT_EXECUTOR = ThreadPools.DEFAULT_EXECUTOR;
}
