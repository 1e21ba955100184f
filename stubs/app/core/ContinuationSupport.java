// Stands in for kotlinx.coroutines' internals: getOrCreateCancellableContinuation.
package app.core;

public final class ContinuationSupport {
    public static CancellableContinuationImpl orCreateCancellableContinuation(SuspendContext delegate) {
        return new CancellableContinuationImpl(delegate, 1);
    }
}
