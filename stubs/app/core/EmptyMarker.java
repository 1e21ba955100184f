// Stands in for kotlinx.coroutines' internals: the channel's EMPTY marker.
package app.core;

public final class EmptyMarker {
    public static final Symbol EMPTY = new Symbol("EMPTY");
}
