// Stands in for the Google Mobile Ads SDK's internals: an executor that runs tasks on the one it wraps.
package app.core;

import java.util.concurrent.Executor;

public final class WrappedExecutor implements RequestOptions {
    private final Executor delegate;

    public WrappedExecutor(Executor delegate, Object unused) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
