// Stands in for Media3's internals: MediaItem.DrmConfiguration.
package app.core;

public interface DrmConfig {
}
