// Stands in for protobuf's internals: Schema, the description of a message class.
package app.core;

public interface SchemaInfo {
}
