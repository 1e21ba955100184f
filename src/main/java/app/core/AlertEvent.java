/*
 * Declares an abstract base type with no members, so it cannot be instantiated directly.
 */
package app.core;

public abstract class AlertEvent {
}
