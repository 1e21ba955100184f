// Stands in for kotlinx.coroutines' internals: the callback that resumes an awaiting continuation with its source's result.
package app.core;

import kotlin.jvm.functions.Function1;

public final class ContinuationRunnable implements Runnable, Function1 {
    public final AwaitedSource holder;
    public final CancellableContinuation continuation;

    public ContinuationRunnable(AwaitedSource holder, CancellableContinuation continuation) {
        this.holder = holder;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        continuation.resume(holder.getResult(), null);
    }

    // As a cancellation handler: a cancelled wait is simply not resumed, so there is nothing to undo.
    @Override
    public Object invoke(Object cause) {
        return UnitValue.instance;
    }
}
