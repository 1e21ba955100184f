// Stands in for protobuf-lite's internals: a generated message type used as a field.
package app.core;

public interface ConfigHeader {
}
