/*
 * Request handler that starts a new RequestThread for its owning dispatcher under the given name
 * and always returns true.
 */
package app.core;

public final class ThreadStarter implements RequestHandler {
    public final RequestDispatcher owner;

    @Override
    public final boolean startThread(String name) {
        new RequestThread(owner, name).start();
        return true;
    }

    public ThreadStarter(RequestDispatcher dispatcher) {
        this.owner = dispatcher;
    }
}
