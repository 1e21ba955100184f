/*
 * Keeps the Future of a scheduled run in an atomic reference, so cancel and setFuture can race
 * without losing a cancellation. Two sentinel futures mark end states. After cancel stores
 * DONE_FUTURE, a later setFuture cancels the incoming future instead of keeping it. When
 * CANCELLED_FUTURE is stored, setFuture leaves the incoming future alone.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class CancellableTask extends AtomicReference implements CancellableResource {
    /** Runnable we wrap. */
    public final Runnable runnable;

    public CancellableTask(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public final void cancel() {
        // A null reference means no future has been set yet; cancel then stores DONE_FUTURE, so
        // the next setFuture cancels whatever it receives.
        Future f = (Future) get();
        if (f != CANCELLED_FUTURE && f != DONE_FUTURE) {
            // The compare-and-set lets only one caller swap in DONE_FUTURE and cancel the stored
            // future.
            if (compareAndSet(f, DONE_FUTURE)) {
                if (f != null) {
                    // Interrupts only when cancel runs on a thread other than runner, so a task
                    // cancelling itself is not interrupted.
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    public final void setFuture(Future future) {
        // Loops until the compare-and-set wins or a sentinel is seen, because cancel may change
        // the reference in between.
        for (;;) {
            Future old = (Future) get();
            if (old == CANCELLED_FUTURE) {
                return;
            }
            if (old == DONE_FUTURE) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(old, future)) {
                return;
            }
        }
    }

    /**
     * Thread running the task; cancel and setFuture compare it with the current thread to decide
     * whether to interrupt.
     */
    public Thread runner;

    /**
     * Two distinct instances, so each sentinel differs by reference from the other and from any
     * real future.
     */
    public static final FutureTask CANCELLED_FUTURE = new FutureTask<>(Callbacks.EMPTY_RUNNABLE, null);

    public static final FutureTask DONE_FUTURE = new FutureTask<>(Callbacks.EMPTY_RUNNABLE, null);
}
