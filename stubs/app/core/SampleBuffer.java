// Stands in for ExoPlayer's internals: DecoderInputBuffer.
package app.core;

public abstract class SampleBuffer {
    public long timeUs;

    public abstract boolean isEndOfStream();
}
