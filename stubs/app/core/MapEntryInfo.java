// Stands in for protobuf's internals: MapEntryLite.Metadata.
package app.core;

public final class MapEntryInfo {
    public interface KeyType {
    }
}
