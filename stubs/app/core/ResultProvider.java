// Stands in for an unidentified library's internals: a prioritized provider of a pending result.
package app.core;

public interface ResultProvider {
    int getPriority();

    PendingResult getResultFuture();
}
