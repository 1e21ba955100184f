// Stands in for kotlinx.coroutines' internals: the coroutine a delegate wraps.
package app.core;

public interface CoroutineDelegate {
}
