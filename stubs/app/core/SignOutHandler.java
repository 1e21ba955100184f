// Stands in for Google Play services' internals: the sign-out callback of a client connection.
package app.core;

public class SignOutHandler {
    public ClientConnection connection;
}
