// Stands in for ExoPlayer's internals: Format.Builder.
package app.core;

/**
 * Carries only subsampleOffsetUs, while ExoPlayer's copies every Format field.
 */
public final class TrackFormatBuilder {
    private long subsampleOffsetUs;

    public TrackFormatBuilder(TrackFormat format) {
        this.subsampleOffsetUs = format.subsampleOffsetUs;
    }

    public TrackFormatBuilder setSubsampleOffsetUs(long subsampleOffsetUs) {
        this.subsampleOffsetUs = subsampleOffsetUs;
        return this;
    }

    public TrackFormat build() {
        return new TrackFormat(subsampleOffsetUs);
    }
}
