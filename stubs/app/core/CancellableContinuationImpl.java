// Stands in for kotlinx.coroutines' internals: CancellableContinuationImpl.
package app.core;

public final class CancellableContinuationImpl extends CancellableContinuation {
    public CancellableContinuationImpl(SuspendContext delegate, int resumeMode) {
        super(delegate, resumeMode);
    }
}
