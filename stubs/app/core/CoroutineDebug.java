// Stands in for Kotlin's internals: the coroutine debug probes, which report nothing unless a debug agent is installed.
package app.core;

import kotlin.coroutines.Continuation;

public final class CoroutineDebug {
    public static void probeSuspended(Continuation frame) {
    }

    public static void probeCoroutineSuspended(Continuation frame) {
    }
}
