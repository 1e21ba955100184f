// Stands in for Kotlin's internals: Function1, a one-argument function such as a cancellation or undelivered-element handler.
package app.core;

public interface Callback {
    Object invoke(Object argument);
}
