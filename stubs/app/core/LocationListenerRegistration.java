// Stands in for Google Play services' internals: a location listener registration.
package app.core;

public interface LocationListenerRegistration {
}
