// Stands in for kotlinx.coroutines' internals: getOrCreateCancellableContinuation.
package app.core;

import kotlin.coroutines.Continuation;

/**
 * Always builds a new continuation, never reusing one as kotlinx.coroutines can.
 */
public final class ContinuationSupport {
    public static CancellableContinuationImpl orCreateCancellableContinuation(Continuation delegate) {
        return new CancellableContinuationImpl(delegate, 1);
    }
}
