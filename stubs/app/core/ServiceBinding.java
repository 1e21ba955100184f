// Stands in for the Google Mobile Ads SDK's internals: a service binding.
package app.core;

public interface ServiceBinding {
}
