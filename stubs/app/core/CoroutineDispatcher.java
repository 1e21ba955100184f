// Stands in for kotlinx.coroutines' internals: CoroutineDispatcher.
package app.core;

public abstract class CoroutineDispatcher implements DispatcherElement {
    public abstract void dispatch(Object context, Runnable block);
}
