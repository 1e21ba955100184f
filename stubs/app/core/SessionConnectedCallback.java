// Stands in for the Google Mobile Ads SDK's internals: on connection, marks the session active and completes its future with the client.
package app.core;

public class SessionConnectedCallback implements Runnable {
    public final SessionController controller;
    public final SessionRequest request;
    public final SessionFuture future;

    public SessionConnectedCallback(SessionController controller, SessionRequest request, SessionFuture future) {
        this.controller = controller;
        this.request = request;
        this.future = future;
    }

    @Override
    public void run() {
        synchronized (SessionController.getLock(controller)) {
            SessionController.markActive(controller, true);
            future.complete(SessionController.getSession(controller));
        }
    }
}
