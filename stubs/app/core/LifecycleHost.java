// Stands in for androidx.lifecycle's internals: LifecycleOwner as a view tree keeps it.
package app.core;

public interface LifecycleHost {
}
