// Stands in for kotlinx.coroutines' internals: CancellableContinuationImpl, a continuation resumed once.
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;


import kotlin.jvm.functions.Function1;

public class CancellableContinuation {
    public final Continuation delegate;
    public final int resumeMode;
    private final List<Function1> cancelHandlers = new ArrayList<>();
    private boolean resumed;
    private boolean suspended;
    private Object result;

    public CancellableContinuation(Continuation delegate, int resumeMode) {
        this.delegate = delegate;
        this.resumeMode = resumeMode;
    }

    // There is no parent job here whose cancellation would have to be followed.
    public void initCancellability() {
    }

    /**
     * Only stores the handlers; kotlinx.coroutines runs them when the continuation is cancelled.
     */
    public synchronized void invokeOnCancellation(Function1 handler) {
        cancelHandlers.add(handler);
    }

    public Object getContext() {
        return delegate.getContext();
    }

    // The value when already resumed; otherwise the caller suspends and is resumed later.
    public synchronized Object getResult() {
        if (resumed) {
            return result;
        }
        suspended = true;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public synchronized Object tryResume(Object value, Object idempotent, Function1 onCancellation) {
        if (resumed) {
            return null;
        }
        resumed = true;
        result = value;
        return ResumeToken.TOKEN;
    }

    /**
     * Resumes the delegate on the calling thread; kotlinx.coroutines dispatches by resumeMode.
     */
    public void completeResume(Object token) {
        boolean wasSuspended;
        synchronized (this) {
            wasSuspended = suspended;
        }
        if (wasSuspended) {
            delegate.resumeWith(result);
        }
    }

    public void resume(Object value, Function1 onCancellation) {
        if (tryResume(value, null, onCancellation) != null) {
            completeResume(ResumeToken.TOKEN);
        }
    }
}
