package app.core;

public final class ThreadStarter implements RequestHandler {
    public final RequestDispatcher owner;

    @Override
    public final boolean startThread(String str) {
        new RequestThread(owner, str).start();
        return true;
    }

    public ThreadStarter(RequestDispatcher dispatcher) {
        this.owner = dispatcher;
    }
}
