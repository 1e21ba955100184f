/*
 * Turns a callback-style AwaitedSource into a suspending call by registering a resumable
 * continuation as the source's callback.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class CoroutineHelpersKt {
    // Suspends until the holder reports back through the registered callback.
    public static final Object awaitResult(AwaitedSource holder, Continuation completion) {
        CancellableContinuation continuation = new CancellableContinuation(CoroutineIntercepts.intercepted(completion), 1);
        continuation.initCancellability();
        ContinuationRunnable cr = new ContinuationRunnable(holder, continuation);
        holder.addCallback(cr);
        // The same runnable serves both as the holder's callback and as the cancellation handler.
        continuation.invokeOnCancellation(cr);
        Object result = continuation.getResult();
        // A suspended marker means no result has arrived yet; otherwise the result is returned
        // directly.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            CoroutineDebug.probeCoroutineSuspended(completion);
        }
        return result;
    }
}
