// Stands in for Kotlin's internals: Function1, a one-argument function.
package app.core;

public interface OneArgFunction {
    Object invoke(Object value);
}
