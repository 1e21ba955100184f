// Stands in for Coil's internals: ImageLoader.
package app.core;

public interface ImageEngine {
}
