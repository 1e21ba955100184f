// Stands in for an unidentified library's internals: a queued event with its priority and sequence number.
package app.core;

public final class QueuedEvent {
    public final int priority;
    public final long sequence;

    public QueuedEvent(int priority, long sequence) {
        this.priority = priority;
        this.sequence = sequence;
    }
}
