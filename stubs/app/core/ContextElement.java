// Stands in for kotlinx.coroutines' internals: AbstractCoroutineContextElement, a context element under its key.
package app.core;

public abstract class ContextElement {
    public final Object key;

    public ContextElement(Object key) {
        this.key = key;
    }
}
