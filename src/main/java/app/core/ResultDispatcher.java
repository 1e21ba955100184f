/*
 * Runnable that calls dispatch on the owner's callback and does nothing when no callback is set.
 */
package app.core;

public final class ResultDispatcher implements Runnable {
    public final ResultHolder owner;

    public ResultDispatcher(final ResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (ResultHolder.getCallback(owner) != null) {
            ResultHolder.getCallback(owner).dispatch();
        }
    }
}
