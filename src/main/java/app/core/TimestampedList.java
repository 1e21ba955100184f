package app.core;

import java.util.List;

public final class TimestampedList {
    public final List items;
    public final long timestamp;

    /**
     * The list is stored as given, not copied.
     */
    public TimestampedList(long j, List list) {
        this.timestamp = j;
        this.items = list;
    }
}
