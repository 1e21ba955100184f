// Stands in for kotlinx.coroutines' internals: a polled channel element.
package app.core;

public final class PollResult {
    public final Object value;

    public PollResult(Object value) {
        this.value = value;
    }
}
