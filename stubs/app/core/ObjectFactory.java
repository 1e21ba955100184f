// Stands in for the Google Mobile Ads SDK's internals: Dagger's Factory.
package app.core;

public interface ObjectFactory {
    Object get();
}
