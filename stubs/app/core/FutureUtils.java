// Stands in for the Google Mobile Ads SDK's internals: helpers for futures.
package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    private FutureUtils() {
    }

    /** The value of a future that is already done. */
    public static Object getDone(Future future) {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (ExecutionException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static FutureValue immediateFailure(Throwable error) {
        FutureValue future = new FutureValue();
        future.completeExceptionally(error);
        return future;
    }
}
