// Stands in for javax.inject's internals: Provider, as Dagger's DelegateFactory takes it.
package app.core;

public interface LazyProvider {
    Object get();
}
