// Stands in for ExoPlayer's internals: SampleStream.
package app.core;

public interface SampleSource {
    boolean isReady();

    void maybeThrowError();

    int readData(FormatSlot formatHolder, SampleBuffer buffer, int flags);

    int skipData(long positionUs);
}
