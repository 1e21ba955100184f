// Stands in for Coil's internals: DataSource, where a fetched image came from.
package app.core;

public enum CacheMode {
    DISK
}
