// Stands in for Kotlin's internals: intercepted(), the continuation as its dispatcher wraps it; no interceptor is installed here.
package app.core;

import kotlin.coroutines.Continuation;

public final class CoroutineIntercepts {
    public static Continuation intercepted(Continuation continuation) {
        return continuation;
    }
}
