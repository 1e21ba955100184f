// Stands in for Dagger's internals: Factory, a Provider that makes its value.
package app.core;

public interface AdTypeProvider extends LazyProvider {
}
