// Stands in for Play services' internals: PendingResults.immediatePendingResult.
package app.core;

public final class PendingResults {
    public static PendingResult completed(Object result) {
        return () -> result;
    }
}
