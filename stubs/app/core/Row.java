// Stands in for an unidentified library's internals: a row with its state.
package app.core;

public final class Row {
    public final State state;

    public Row(State state) {
        this.state = state;
    }

    public interface State {
        boolean isEnabled();
    }
}
