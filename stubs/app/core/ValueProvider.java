// Stands in for javax.inject's internals: Provider.
package app.core;

public interface ValueProvider {
    Object get();
}
