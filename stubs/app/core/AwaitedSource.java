// Stands in for the awaited source of CoroutineHelpersKt.awaitResult: it runs its callbacks once its result is there.
package app.core;

public interface AwaitedSource {
    void addCallback(ContinuationRunnable callback);

    Object getResult();
}
