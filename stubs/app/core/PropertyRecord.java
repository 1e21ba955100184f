// Stands in for Google Play services' internals: the measurement SDK's conditional user property.
package app.core;

import com.google.android.gms.measurement.internal.UserAttributeParcel;

public class PropertyRecord {
    public final String appId;
    public final String origin;
    public final UserAttributeParcel property;
    public final long creationTimestamp;
    public final boolean active;
    public final String triggerEventName;
    public final EventRecord timedOutEvent;
    public final long triggerTimeout;
    public final EventRecord triggeredEvent;
    public final long timeToLive;
    public final EventRecord expiredEvent;

    public PropertyRecord(String appId, String origin, UserAttributeParcel property, long creationTimestamp, boolean active,
                          String triggerEventName, EventRecord timedOutEvent, long triggerTimeout,
                          EventRecord triggeredEvent, long timeToLive, EventRecord expiredEvent) {
        this.appId = appId;
        this.origin = origin;
        this.property = property;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
