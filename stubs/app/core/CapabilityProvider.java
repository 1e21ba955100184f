// Stands in for ExoPlayer's internals: RendererCapabilities.
package app.core;

public interface CapabilityProvider {
    int supportsFormat(TrackFormat format) throws RendererError;

    String getCapabilityName();
}
