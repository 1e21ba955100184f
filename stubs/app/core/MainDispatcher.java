// Stands in for kotlinx.coroutines' internals: MainCoroutineDispatcher.
package app.core;

public abstract class MainDispatcher extends CoroutineDispatcher {
}
