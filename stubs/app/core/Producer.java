// Stands in for Kotlin's internals: Function0.
package app.core;

public interface Producer {
    Object invoke();
}
