// Stands in for Google Play services' internals: a constructor marker.
package app.core;

public interface ExecutorInitMarker {
}
