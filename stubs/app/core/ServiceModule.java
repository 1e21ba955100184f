// Stands in for the Google Mobile Ads SDK's internals: a Dagger module for a service binding.
package app.core;

public interface ServiceModule {
}
