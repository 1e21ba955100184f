// Stands in for the Google Mobile Ads SDK's internals: how an ad overlay is shown.
package app.core;

public class OverlayOptions {
    public final boolean transparentBackground;
    public final boolean hideStatusBar;
    public final boolean muted;
    public final float volume;
    public final int orientation;
    public final boolean immersive;
    public final boolean customClose;
    public final boolean closeButton;

    public OverlayOptions(boolean transparentBackground, boolean hideStatusBar, boolean muted, float volume, int orientation,
                          boolean immersive, boolean customClose, boolean closeButton) {
        this.transparentBackground = transparentBackground;
        this.hideStatusBar = hideStatusBar;
        this.muted = muted;
        this.volume = volume;
        this.orientation = orientation;
        this.immersive = immersive;
        this.customClose = customClose;
        this.closeButton = closeButton;
    }
}
