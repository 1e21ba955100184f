// Stands in for ExoPlayer's internals: FormatHolder.
package app.core;

public final class FormatSlot {
    public Object session;
    public TrackFormat format;
}
