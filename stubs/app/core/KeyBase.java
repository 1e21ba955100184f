// Stands in for Coil's internals: FetchResult, the base of a fetcher's result.
package app.core;

public abstract class KeyBase {
    public KeyBase(Object unused) {
    }
}
