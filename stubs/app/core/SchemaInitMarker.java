// Stands in for protobuf's internals: the argument of ListFieldSchema's constructor.
package app.core;

public final class SchemaInitMarker {
}
