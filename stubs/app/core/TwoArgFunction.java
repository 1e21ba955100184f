// Stands in for Kotlin's internals: Function2, a two-argument function.
package app.core;

public interface TwoArgFunction {
    Object invoke(Object first, Object second);
}
