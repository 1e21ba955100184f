// Stands in for the Google Mobile Ads SDK's internals: on a failed connection, fails the session's future and closes it.
package app.core;

public class SessionFailedCallback implements Runnable {
    public final SessionController controller;
    public final SessionFuture future;

    public SessionFailedCallback(SessionController controller, SessionFuture future) {
        this.controller = controller;
        this.future = future;
    }

    @Override
    public void run() {
        future.completeExceptionally(new IllegalStateException("Cannot connect to the ad cache service"));
        SessionController.closeSession(controller);
    }
}
