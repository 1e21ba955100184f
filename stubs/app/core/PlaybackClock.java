// Stands in for ExoPlayer's internals: MediaClock.
package app.core;

public interface PlaybackClock {
}
