// Stands in for ExoPlayer's internals: ExoPlaybackException of a renderer.
package app.core;

public final class RendererError extends Exception {
    public final String rendererName;
    public final int rendererIndex;
    public final TrackFormat rendererFormat;
    public final int rendererFormatSupport;
    public final boolean isRecoverable;
    public final int errorCode;

    private RendererError(Throwable cause, String rendererName, int rendererIndex, TrackFormat format,
            int formatSupport, boolean isRecoverable, int errorCode) {
        // The message is just the cause's string here, unlike ExoPlayer, which names renderer,
        // index and format.
        super(cause);
        this.rendererName = rendererName;
        this.rendererIndex = rendererIndex;
        this.rendererFormat = format;
        this.rendererFormatSupport = formatSupport;
        this.isRecoverable = isRecoverable;
        this.errorCode = errorCode;
    }

    public static RendererError create(Throwable cause, String rendererName, int rendererIndex, TrackFormat format,
            int formatSupport, boolean isRecoverable, int errorCode) {
        return new RendererError(cause, rendererName, rendererIndex, format, formatSupport, isRecoverable, errorCode);
    }
}
