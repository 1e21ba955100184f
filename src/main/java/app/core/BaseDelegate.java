/*
 * Abstract DelegateBase subclass that keeps the CoroutineDelegate it was given.
 */
package app.core;

public abstract class BaseDelegate extends DelegateBase {
    public final CoroutineDelegate source;

    public BaseDelegate(CoroutineDelegate delegate) {
        this.source = delegate;
    }
}
