// Stands in for Play services' internals: PendingResult.
package app.core;

public interface PendingResult {
    Object await();
}
