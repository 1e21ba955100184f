// Stands in for an unidentified library's internals: a named worker thread of its owner.
package app.core;

public final class RequestThread extends Thread {
    public final RequestDispatcher owner;

    public RequestThread(RequestDispatcher owner, String name) {
        super(name);
        this.owner = owner;
    }
}
