/*
 * Completes a FutureBase owner with the resolved value of a snapshot future, but only while the
 * owner still holds this runnable as its value.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public final class TimeoutRunnable implements Runnable {
    @Override
    public final void run() {
        // Only act while the owner still holds this runnable as its value
        if (FutureBase.getValue(owner) != this) {
            return;
        }

        Object value = FutureBase.resolveValue(snapshot);
        // The compare-and-set replaces this runnable only if no other thread changed the value
        // since the check, and only the winner completes the owner.
        if (FutureBase.updater().compareAndSetValue(owner, this, value)) {
            FutureBase.complete(owner, false);
        }
    }

    public TimeoutRunnable(FutureBase owner, ListenableFuture snapshot) {
        this.owner = owner;
        this.snapshot = snapshot;
    }

    public final FutureBase owner;
    public final ListenableFuture snapshot;
}
