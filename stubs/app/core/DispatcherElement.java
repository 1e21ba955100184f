// Stands in for kotlinx.coroutines' internals: CoroutineContext.Element, as a main dispatcher found by the loader.
package app.core;

public interface DispatcherElement {
}
