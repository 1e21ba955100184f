// Stands in for ExoPlayer's internals: RendererCapabilities.Listener.
package app.core;

public interface RendererListener {
}
