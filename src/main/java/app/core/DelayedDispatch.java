/*
 * Runnable that captures an owner, an index and a start/end time pair, then replays them into the
 * owner's queue when it runs.
 */
package app.core;

public final class DelayedDispatch implements Runnable {
    public final long endTime;
    public final int index;
    public final Dispatcher owner;
    public final long startTime;

    public DelayedDispatch(Dispatcher owner, int index, long startTime, long endTime) {
        this.owner = owner;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        // The queue is looked up when the task runs, not when it is constructed.
        Dispatcher.getQueue(this.owner).dispatch(this.index, this.startTime, this.endTime);
    }
}
