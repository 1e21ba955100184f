// Stands in for ExoPlayer's internals: Format, a track's format.
package app.core;

public final class TrackFormat {
    public final long subsampleOffsetUs;

    public TrackFormat(long subsampleOffsetUs) {
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    public TrackFormatBuilder buildUpon() {
        return new TrackFormatBuilder(this);
    }
}
