// Stands in for ExoPlayer's internals: AudioOffloadSupport.Builder.
package app.core;

public final class OffloadSupportBuilder {
    private boolean formatSupported;
    private boolean spatializationSupported;
    private boolean deviceQuirk;

    public OffloadSupportBuilder setFormatSupported(boolean value) {
        formatSupported = value;
        return this;
    }

    public OffloadSupportBuilder setSpatializationSupported(boolean value) {
        spatializationSupported = value;
        return this;
    }

    public OffloadSupportBuilder setDeviceQuirk(boolean value) {
        deviceQuirk = value;
        return this;
    }

    /**
     * Unlike ExoPlayer's builder, build never throws when gapless or speed change is set without
     * format support.
     */
    public OffloadSupport build() {
        return new OffloadSupport(formatSupported, spatializationSupported, !deviceQuirk);
    }
}
