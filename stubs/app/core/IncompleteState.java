// Stands in for kotlinx.coroutines' internals: Incomplete, a job state not yet final.
package app.core;

public interface IncompleteState {
    boolean isActive();

    HandlerList getList();
}
