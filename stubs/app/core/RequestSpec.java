// Stands in for ExoPlayer's internals: DataSpec, what a data source was asked for.
package app.core;

public interface RequestSpec {
}
