// Stands in for Google Play services' internals: ClientSettings.
package app.core;

public interface ClientConfig {
}
