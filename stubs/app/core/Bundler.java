// Stands in for ExoPlayer's internals: Bundleable.Creator.
package app.core;

public interface Bundler {
}
