// Stands in for the Google Mobile Ads SDK's internals: a Dagger module providing one value.
package app.core;

public interface ComponentModule {
    Object provideValue();
}
