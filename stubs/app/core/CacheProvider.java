// Stands in for the Google Mobile Ads SDK's internals: provides the cache.
package app.core;

public interface CacheProvider {
    Cache get();
}
