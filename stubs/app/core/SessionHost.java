// Stands in for an unidentified library's internals: the session owner whose listener is told.
package app.core;

public final class SessionHost {
    public Listener listener;

    public static Listener getListener(SessionHost host) {
        return host.listener;
    }

    public interface Listener {
        void notifyStarted();

        void notifyStopped();
    }
}
