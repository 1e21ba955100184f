// Stands in for Media3's internals: MediaItem's image duration options.
package app.core;

public interface ItemOptions {
}
