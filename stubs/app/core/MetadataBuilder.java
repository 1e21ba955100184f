// Stands in for ExoPlayer's internals: MediaMetadata.Builder.
package app.core;

public interface MetadataBuilder {
}
