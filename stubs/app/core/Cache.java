// Stands in for the Google Mobile Ads SDK's internals: the cache part of the components.
package app.core;

public interface Cache {
}
