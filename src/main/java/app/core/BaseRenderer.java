/*
 * Implements the lifecycle bookkeeping shared by track renderers and leaves the media-specific
 * work to subclasses through the abstract on* hooks. The state field moves 0→1 in enable, 1→2 in
 * start, 2→1 in stop and 1→0 in disable, and StateChecks guards each move. Each public lifecycle
 * method updates the base fields first and then calls its hook. readSource and skipData convert
 * between stream time and renderer time by adding or subtracting streamOffsetUs. readingPositionUs
 * holds Long.MIN_VALUE once the end of the stream has been read.
 */
package app.core;

public abstract class BaseRenderer implements MediaRenderer, CapabilityProvider {
    /**
     * Lifecycle state: 0 after construction or disable, 1 after enable or stop, 2 after start;
     * release and reset accept only 0.
     */
    public int state;
    public SampleSource stream;
    public int index;
    public boolean streamIsFinal;
    public PlayerInfo clock;
    public final int trackType;
    public final Object lock = new Object();
    public TrackFormat[] streamFormats;
    public long streamOffsetUs;
    public boolean isHandlingError;
    public RendererSettings rendererContext;
    public long readingPositionUs;
    public final FormatSlot formatHolder;

    /**
     * Written only while holding lock, so setListener and clearListener can be called from any
     * thread.
     */
    public RendererListener listener;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.formatHolder = new FormatSlot();
        // Starts as the end-of-stream marker, so the first replaceStream adopts its startPos as
        // the reading position.
        this.readingPositionUs = Long.MIN_VALUE;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }

    @Override
    public final void replaceStream(TrackFormat[] formats, SampleSource stream, long startPos, long streamOffset) {
        // A stream marked final by setCurrentStreamFinal cannot be replaced; resetPosition and
        // disable clear the mark.
        StateChecks.checkState(!this.streamIsFinal);
        this.stream = stream;
        // Only a renderer that has already read to the end, or has never read, takes startPos;
        // otherwise the furthest read position is kept.
        if (this.readingPositionUs == Long.MIN_VALUE) {
            this.readingPositionUs = startPos;
        }
        this.streamFormats = formats;
        this.streamOffsetUs = streamOffset;
        onStreamChanged(formats, startPos, streamOffset);
    }

    @Override
    public final void init(int index, PlayerInfo clock) {
        this.index = index;
        this.clock = clock;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void enable(RendererSettings rendererContext, TrackFormat[] formats, SampleSource stream, long positionUs, boolean mayRenderStartOfStream, boolean startIsSynced, long startPos, long streamOffset) {
        StateChecks.checkState(state == 0);
        this.rendererContext = rendererContext;
        this.state = 1;
        onEnabled(mayRenderStartOfStream, startIsSynced);
        // replaceStream runs before resetPosition, so the reading position is left at positionUs
        // rather than startPos and the final mark is cleared.
        replaceStream(formats, stream, startPos, streamOffset);
        resetPosition(positionUs, mayRenderStartOfStream);
    }

    @Override
    public final void setListener(RendererListener player) {
        synchronized (lock) {
            listener = player;
        }
    }

    @Override
    public final void clearListener() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void release() {
        // Release needs no teardown here and only checks that the renderer is disabled.
        StateChecks.checkState(state == 0);
    }

    @Override
    public final void start() {
        StateChecks.checkState(state == 1);
        this.state = 2;
        onStarted();
    }

    @Override
    public final void stop() {
        StateChecks.checkState(state == 2);
        this.state = 1;
        onStopped();
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return streamIsFinal;
    }

    @Override
    public PlaybackClock getMediaClock() {
        return null;
    }

    @Override
    public final void seekToPosition(long positionUs) {
        resetPosition(positionUs, false);
    }

    @Override
    public final void disable() {
        StateChecks.checkState(state == 1);
        this.formatHolder.session = null;
        this.formatHolder.format = null;
        this.state = 0;
        this.stream = null;
        this.streamFormats = null;
        this.streamIsFinal = false;
        onDisabled();
    }

    @Override
    public final void reset() {
        StateChecks.checkState(state == 0);
        this.formatHolder.session = null;
        this.formatHolder.format = null;
        onReset();
    }

    @Override
    public final void setCurrentStreamFinal() {
        this.streamIsFinal = true;
    }

    @Override
    public final SampleSource getStream() {
        return stream;
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        // True before the first stream is set and after readSource sees an end-of-stream buffer.
        return readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final CapabilityProvider getCapabilities() {
        return this;
    }

    @Override
    public final void maybeThrowStreamError() {
        stream.maybeThrowError();
    }

    public final void resetPosition(long positionUs, boolean joining) {
        streamIsFinal = false;
        readingPositionUs = positionUs;
        onPositionReset(positionUs, joining);
    }

    public abstract void onEnabled(boolean joining, boolean mayRenderStartOfStream);

    public abstract void onStarted();

    public abstract void onStopped();

    public abstract void onStreamChanged(TrackFormat[] formats, long startPos, long streamOffset);

    public abstract void onPositionReset(long positionUs, boolean joining);

    public abstract void onDisabled();

    public abstract void onReset();

    public final RendererSettings getRendererContext() {
        RendererSettings settings = rendererContext;
        // getClass() throws NullPointerException when the field is null, which makes this a null
        // check; getStreamFormats, getClock, readSource and skipData use the same idiom.
        settings.getClass();
        return settings;
    }

    public final FormatSlot clearFormatHolder() {
        formatHolder.session = null;
        formatHolder.format = null;
        return formatHolder;
    }

    public final TrackFormat[] getStreamFormats() {
        TrackFormat[] formats = streamFormats;
        formats.getClass();
        return formats;
    }

    public final PlayerInfo getClock() {
        PlayerInfo playerInfo = clock;
        playerInfo.getClass();
        return playerInfo;
    }

    public final boolean isSourceReady() {
        // Once the end has been read, the renderer is ready only if the stream is marked final;
        // otherwise readiness comes from the stream.
        return hasReadStreamToEnd() ? streamIsFinal : stream.isReady();
    }

    @Override
    public final long getReadingPositionUs() {
        return readingPositionUs;
    }

    public final int readSource(FormatSlot formatHolder, SampleBuffer buffer, int flags) {
        SampleSource source = stream;
        source.getClass();
        int result = source.readData(formatHolder, buffer, flags);
        if (result == -4) {
            if (buffer.isEndOfStream()) {
                readingPositionUs = Long.MIN_VALUE;
                // End of stream is reported as -4 only for a final stream; a non-final one returns
                // -3.
                return streamIsFinal ? -4 : -3;
            }
            // Shifts the sample into renderer time, e.g. timeUs 1000 with streamOffsetUs 500
            // becomes 1500, and readingPositionUs never moves backwards.
            buffer.timeUs += streamOffsetUs;
            readingPositionUs = Math.max(readingPositionUs, buffer.timeUs);
            return result;
        } else if (result == -5) {
            TrackFormat format = formatHolder.format;
            format.getClass();
            // Long.MAX_VALUE is left untouched; any other subsample offset is rebuilt into a new
            // format shifted by streamOffsetUs.
            if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                TrackFormatBuilder builder = format.buildUpon();
                builder.setSubsampleOffsetUs(format.subsampleOffsetUs + streamOffsetUs);
                formatHolder.format = builder.build();
                return result;
            }
            return result;
        } else {
            return result;
        }
    }

    public final int skipData(long lastReadTimeUs) {
        SampleSource source = stream;
        source.getClass();
        // Converts back to stream time, e.g. 1500 with offset 500 asks the source to skip to 1000.
        return source.skipData(lastReadTimeUs - streamOffsetUs);
    }

    public final RendererError createRendererException(Throwable error, TrackFormat format, boolean isRecoverable, int errorCode) {
        int formatSupport = 4;
        // isHandlingError blocks reentry if supportsFormat itself builds an error, and a null
        // format skips the query; both cases report support 4.
        if (format != null && !isHandlingError) {
            isHandlingError = true;
            try {
                // Only the low three bits of the support flags are kept.
                formatSupport = supportsFormat(format) & 7;
                isHandlingError = false;
            } catch (RendererError exception) {
                isHandlingError = false;
                // A RendererError raised while querying support falls back to 4, but any other
                // throwable still propagates once the flag is cleared.
                formatSupport = 4;
            } catch (Throwable th) {
                isHandlingError = false;
                throw th;
            }
            return RendererError.create(error, getCapabilityName(), index, format, formatSupport, isRecoverable, errorCode);
        }
        formatSupport = 4;
        return RendererError.create(error, getCapabilityName(), index, format, formatSupport, isRecoverable, errorCode);
    }
}
