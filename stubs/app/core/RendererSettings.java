// Stands in for ExoPlayer's internals: RendererConfiguration.
package app.core;

public interface RendererSettings {
}
