/*
 * Orders queued events by ascending priority and breaks ties by ascending sequence number.
 */
package app.core;

import java.util.Comparator;

public final class EventComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        QueuedEvent first = (QueuedEvent) o1;
        QueuedEvent second = (QueuedEvent) o2;
        // For example, priorities 2 and 5 give -3, so the first event sorts ahead; equal
        // priorities fall through to the sequence comparison.
        int index = first.priority - second.priority;
        return index != 0 ? index : Long.compare(first.sequence, second.sequence);
    }

    public EventComparator(EventQueue queue) {}
}
