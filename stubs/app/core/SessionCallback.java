// Stands in for an unidentified library's internals: told when a session starts and stops.
package app.core;

public interface SessionCallback {
    void onSessionStarted();

    void onSessionStopped();
}
