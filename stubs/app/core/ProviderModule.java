// Stands in for the Google Mobile Ads SDK's internals: a Dagger module that provides one object.
package app.core;

public interface ProviderModule {
    ProvidedType provide();
}
