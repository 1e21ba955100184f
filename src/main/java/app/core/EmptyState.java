/*
 * State that has no handler list and only records whether it is active; toString prints
 * Empty{Active} or Empty{New}.
 */
package app.core;

public final class EmptyState implements IncompleteState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive() ? "Active" : "New") + '}';
    }

    @Override
    public HandlerList getList() {
        return null;
    }
}
