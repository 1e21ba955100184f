// Stands in for Guava's internals: AbstractFuture, a future completed by compare-and-set of its value.
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class FutureBase {
    private static final Updater UPDATER = new Updater();
    public volatile Object value;

    public static Object getValue(FutureBase future) {
        return future.value;
    }

    public static Updater updater() {
        return UPDATER;
    }

    // The value of a done future, or its failure; the source is waited for.
    public static Object resolveValue(ListenableFuture future) {
        try {
            Object v = future.get();
            return v == null ? NULL : v;
        } catch (ExecutionException e) {
            return new Failure(e.getCause());
        } catch (CancellationException e) {
            return new Failure(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new Failure(e);
        } catch (RuntimeException e) {
            return new Failure(e);
        }
    }

    /**
     * Only wakes threads waiting on the future's monitor, and callInterruptTask is ignored;
     * Guava's complete also runs the listeners and afterDone, and may call interruptTask.
     */
    public static void complete(FutureBase future, boolean callInterruptTask) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public static final Object NULL = new Object();

    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static final class Updater {
        private static final AtomicReferenceFieldUpdater<FutureBase, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value");

        public boolean compareAndSetValue(FutureBase future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
