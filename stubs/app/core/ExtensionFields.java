// Stands in for protobuf's internals: FieldSet, a message's extension values.
package app.core;

public interface ExtensionFields {
}
