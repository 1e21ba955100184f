// Stands in for an unidentified library's internals: the owner whose queue a delayed dispatch runs.
package app.core;

public final class Dispatcher {
    public Queue queue;

    public static Queue getQueue(Dispatcher owner) {
        return owner.queue;
    }

    public interface Queue {
        void dispatch(int index, long startTime, long endTime);
    }
}
