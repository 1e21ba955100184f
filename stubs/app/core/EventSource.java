// Stands in for Google Play services' internals: the source of measurement events.
package app.core;

public interface EventSource {
}
