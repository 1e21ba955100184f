// Stands in for Coil's internals: EventListener, with the one that does nothing.
package app.core;

public interface EventListener {
    EventListener NONE = new EventListener() { };
}
