// Stands in for the Google Mobile Ads SDK's internals: Dagger's Factory, a Provider.
package app.core;

public interface AdTypeProvider extends LazyProvider {
}
