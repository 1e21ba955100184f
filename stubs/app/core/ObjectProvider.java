// Stands in for the Google Mobile Ads SDK's internals: Dagger's Provider.
package app.core;

public interface ObjectProvider {
    Object get();
}
