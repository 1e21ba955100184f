// Stands in for a media library's internals: a frame's format.
package app.core;

public interface SampleFormat {
}
