// Stands in for ExoPlayer's internals: Renderer.
package app.core;

public interface MediaRenderer {
    int getTrackType();

    void replaceStream(TrackFormat[] formats, SampleSource stream, long startPositionUs, long offsetUs);

    void init(int index, PlayerInfo clock);

    int getState();

    void enable(RendererSettings configuration, TrackFormat[] formats, SampleSource stream, long positionUs,
            boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs);

    void setListener(RendererListener listener);

    void clearListener();

    void release();

    void start();

    void stop();

    boolean isCurrentStreamFinal();

    PlaybackClock getMediaClock();

    void seekToPosition(long positionUs);

    void disable();

    void reset();

    void setCurrentStreamFinal();

    SampleSource getStream();

    boolean hasReadStreamToEnd();

    CapabilityProvider getCapabilities();

    void maybeThrowStreamError();

    long getReadingPositionUs();
}
