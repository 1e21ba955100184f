// Stands in for ExoPlayer's internals: AudioOffloadSupport.
package app.core;

public final class OffloadSupport {
    public static final OffloadSupport UNSUPPORTED = new OffloadSupport(false, false, false);
    public final boolean isFormatSupported;
    public final boolean isSpeedChangeSupported;
    public final boolean isGaplessSupported;

    public OffloadSupport(boolean isFormatSupported, boolean isSpeedChangeSupported, boolean isGaplessSupported) {
        this.isFormatSupported = isFormatSupported;
        this.isSpeedChangeSupported = isSpeedChangeSupported;
        this.isGaplessSupported = isGaplessSupported;
    }
}
