package app.core;

public abstract class ClosedState {
    public static final Marker CLOSED = new Marker("CLOSED");

    public static final Marker getClosed() {
        return CLOSED;
    }
}
