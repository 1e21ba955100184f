/*
 * Returns the shared default Factory for any owner; the owner argument is not used.
 */
package app.core;

public abstract class ViewModelHolder
{
    public static Factory getFactory(final androidx.lifecycle.ViewModelStoreOwner owner) {
        return Factory.Default.INSTANCE;
    }
}
