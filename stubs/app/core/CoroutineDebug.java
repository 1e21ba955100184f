// Stands in for Kotlin's internals: the coroutine debug probes, which report nothing unless a debug agent is installed.
package app.core;

public final class CoroutineDebug {
    public static void probeSuspended(SuspendContext frame) {
    }

    public static void probeCoroutineSuspended(SuspendContext frame) {
    }
}
