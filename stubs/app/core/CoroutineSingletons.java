// Stands in for Kotlin's internals: COROUTINE_SUSPENDED.
package app.core;

public final class CoroutineSingletons {
    public static Object getCoroutineSuspended() {
        return SuspendMarkers.coroutineSuspended();
    }
}
