// Stands in for Google Play services' internals: a source of flag values.
package app.core;

public interface ConfigSource {
}
