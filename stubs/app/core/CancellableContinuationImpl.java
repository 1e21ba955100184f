// Stands in for kotlinx.coroutines' internals: CancellableContinuationImpl.
package app.core;

import kotlin.coroutines.Continuation;

public final class CancellableContinuationImpl extends CancellableContinuation {
    public CancellableContinuationImpl(Continuation delegate, int resumeMode) {
        super(delegate, resumeMode);
    }
}
