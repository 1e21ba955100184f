/*
 * Adapts a PendingWork to Callable so it can go where a Callable is needed; call runs it and
 * always returns null.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableAction implements Callable {
    public final PendingWork action;

    public CallableAction(PendingWork action) {
        this.action = action;
    }

    @Override
    public final Object call() {
        this.action.run();
        return null;
    }
}
