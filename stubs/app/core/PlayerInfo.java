// Stands in for ExoPlayer's internals: the clock a renderer is given.
package app.core;

public interface PlayerInfo {
}
