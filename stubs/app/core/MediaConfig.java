// Stands in for Media3's internals: MediaItem's ad configuration.
package app.core;

public interface MediaConfig {
}
