// Stands in for protobuf's internals: UnknownFieldSchema.
package app.core;

public interface UnknownFieldHandler {
}
