// Stands in for Google Play services' internals: a client of a remote service.
package app.core;

public interface RemoteClient {
    void disconnect();
}
