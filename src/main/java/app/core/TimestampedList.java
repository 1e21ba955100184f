/*
 * Pairs a list with a long timestamp; both are fixed at construction and the list reference is
 * stored as given.
 */
package app.core;

import java.util.List;

public final class TimestampedList {
    public final List items;
    public final long timestamp;

    public TimestampedList(long timestamp, List items) {
        this.timestamp = timestamp;
        this.items = items;
    }
}
