/*
 * Provider whose target is set once after construction. setDelegate rejects a second assignment,
 * and get throws IllegalStateException until a delegate is present.
 */
package app.core;

public final class DelegatingProvider implements AdTypeProvider {
    public LazyProvider delegate;

    public static void setDelegate(LazyProvider target, LazyProvider source) {
        // If the target is not a DelegatingProvider, this cast throws ClassCastException.
        DelegatingProvider delegatingProvider = (DelegatingProvider) target;
        if (delegatingProvider.delegate != null) {
            throw new IllegalStateException();
        }
        delegatingProvider.delegate = source;
    }

    @Override
    public final Object get() {
        LazyProvider lazyProvider = this.delegate;
        if (lazyProvider != null) {
            return lazyProvider.get();
        }
        throw new IllegalStateException();
    }
}
