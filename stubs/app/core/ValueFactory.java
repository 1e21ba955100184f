// Stands in for Dagger's internals: Factory.
package app.core;

public interface ValueFactory {
    Object get();
}
