// Stands in for kotlinx.coroutines' internals: CoroutineContext.
package app.core;

public interface ExecutionContext {
}
