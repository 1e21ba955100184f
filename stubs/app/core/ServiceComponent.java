// Stands in for the Google Mobile Ads SDK's internals: a service component.
package app.core;

public interface ServiceComponent {
}
