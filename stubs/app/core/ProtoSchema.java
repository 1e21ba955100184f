// Stands in for protobuf's internals: Schema, as a nested message's reader argument.
package app.core;

public interface ProtoSchema {
}
