// Stands in for the Google Mobile Ads SDK's internals: builds ad components.
package app.core;

public interface AdComponentBuilder {
}
