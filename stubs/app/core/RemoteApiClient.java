// Stands in for Google Play services' internals: GoogleApiClient's connection listeners.
package app.core;

public interface RemoteApiClient {
    interface ConnectionListener {
    }

    interface FailureListener {
    }
}
