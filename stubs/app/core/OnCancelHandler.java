// Stands in for kotlinx.coroutines' internals: CancelHandler, run with the cause when a continuation is cancelled.
package app.core;

import kotlin.jvm.functions.Function1;

public abstract class OnCancelHandler implements Function1 {
    public abstract void onCancel(Throwable cause);
}
