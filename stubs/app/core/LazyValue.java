// Stands in for Kotlin's internals: Lazy.
package app.core;

public interface LazyValue {
    Object getValue();
}
