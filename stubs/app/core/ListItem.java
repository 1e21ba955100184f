// Stands in for protobuf-lite's internals: a generated message type used as a repeated field.
package app.core;

public interface ListItem {
}
