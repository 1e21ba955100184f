/*
 * Holds a batch of events with a name, start and end times and a version, stored as a lite message
 * whose setters are static methods that take the target instance. Presence of scalar fields is
 * tracked as bits in presenceFlags: each setter ORs in its bit and each has-method tests it. The
 * event list starts as the list from LiteMessage.emptyList. Before any add, set or remove,
 * ensureEventsMutable swaps an unmodifiable list for a mutable copy.
 */
package app.core;

import java.util.List;

public final class EventBatch extends LiteMessage implements LiteMessageContract {

    /**
     * Single shared instance, registered in the static block and returned by getDefaultInstance
     * and dispatch operation 6; newBuilder creates builders from it.
     */
    private static final EventBatch DEFAULT_INSTANCE = new EventBatch();
    private MessageList events;
    private long endTime;
    private String name;
    /**
     * Presence bits: 1 is set by setName, 2 marks start time, 4 marks end time, and 8 is read by
     * hasVersion.
     */
    private int presenceFlags;
    private long startTime;
    private int version;

    static {
        LiteMessage.registerDefaultInstance(EventBatch.class, DEFAULT_INSTANCE);
    }

    public EventBatch() {
        this.events = LiteMessage.emptyList();
        this.name = "";
    }

    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder) EventBatch.DEFAULT_INSTANCE.createBuilder();
    }

    public static EventBatch getDefaultInstance() {
        return EventBatch.DEFAULT_INSTANCE;
    }

    public static void addAllEvents(EventBatch eventBatch, Iterable values) {
        eventBatch.ensureEventsMutable();
        LiteMessageSupport.addAll(values, eventBatch.events);
    }

    public static void addEvent(EventBatch eventBatch, Event event) {
        // getClass() throws NullPointerException on a null event before the list is touched, so
        // null never enters the list.
        event.getClass();
        eventBatch.ensureEventsMutable();
        eventBatch.events.add(event);
    }

    public static void clearEvents(EventBatch eventBatch) {
        // Replaces the list rather than emptying it, so this line leaves any list already returned
        // by getEventsList unchanged.
        eventBatch.events = LiteMessage.emptyList();
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getEventsCount() {
        return this.events.size();
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final Event getEvent(int index) {
        return (Event) this.events.get(index);
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the live list, not a copy; mutating calls may later replace it with a copy.
     */
    public final List getEventsList() {
        return this.events;
    }

    public final boolean hasVersion() {
        return (this.presenceFlags & 8) != 0;
    }

    public final boolean hasEndTime() {
        return (this.presenceFlags & 4) != 0;
    }

    public final boolean hasStartTime() {
        return (this.presenceFlags & 2) != 0;
    }

    // Operation codes: 1 initialization state, 3 message info, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object dispatchOperation(int type, Object argument, Object extraArgument) {
        // Operation codes are 1-based, so the switch subtracts one; for example, type 4 reaches
        // case 3 and returns a new EventBatch, while 2 and unlisted codes return null.
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] array = new Object[]{"", "", Event.class, "", "", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", array);
            case 3:
                return new EventBatch();
            case 4:
                return new EventBatchBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final void ensureEventsMutable() {
        MessageList input = this.events;
        // Copies only while the list reports itself unmodifiable, so repeated writes reuse the
        // same copy.
        if (!input.isModifiable()) {
            this.events = LiteMessage.mutableCopy(input);
        }
    }

    public static void removeEvent(EventBatch eventBatch, int index) {
        eventBatch.ensureEventsMutable();
        eventBatch.events.remove(index);
    }

    public static void setEndTime(EventBatch eventBatch, long value) {
        eventBatch.presenceFlags |= 4;
        eventBatch.endTime = value;
    }

    public static void setEvent(EventBatch eventBatch, int index, Event value) {
        value.getClass();
        eventBatch.ensureEventsMutable();
        eventBatch.events.set(index, value);
    }

    public static void setName(EventBatch eventBatch, String value) {
        value.getClass();
        eventBatch.presenceFlags |= 1;
        eventBatch.name = value;
    }

    public static void setStartTime(EventBatch eventBatch, long value) {
        eventBatch.presenceFlags |= 2;
        eventBatch.startTime = value;
    }

}
