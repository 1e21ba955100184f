/*
 * Holds one shared CLOSED symbol and returns that same instance from getClosed.
 */
package app.core;

public abstract class ClosedState {
    public static final Symbol CLOSED = new Symbol("CLOSED");

    public static final Symbol getClosed() {
        return CLOSED;
    }
}
