/*
 * Relays session start and stop to the listener that SessionHost.getListener returns for the
 * wrapped host, fetched again for each event.
 */
package app.core;

public final class SessionCallbackForwarder implements SessionCallback {
    public final SessionHost host;

    public SessionCallbackForwarder(SessionHost host) {
        this.host = host;
    }

    @Override
    public final void onSessionStarted() {
        SessionHost.getListener(host).notifyStarted();
    }

    @Override
    public final void onSessionStopped() {
        SessionHost.getListener(host).notifyStopped();
    }
}
