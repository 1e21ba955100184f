// Stands in for Google Play services' internals: the location client API.
package app.core;

public interface ClientApi {
    interface Listener {
    }
}
