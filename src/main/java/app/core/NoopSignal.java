/*
 * Signal implementation with no fields or methods of its own.
 */
package app.core;

public final class NoopSignal implements Signal {
    public NoopSignal() {
    }
}
