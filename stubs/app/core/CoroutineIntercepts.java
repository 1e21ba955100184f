// Stands in for Kotlin's internals: intercepted(), the continuation as its dispatcher wraps it; no interceptor is installed here.
package app.core;

public final class CoroutineIntercepts {
    public static SuspendContext intercepted(SuspendContext continuation) {
        return continuation;
    }
}
