// Stands in for protobuf-lite's internals: MessageLiteOrBuilder, the interface generated messages implement.
package app.core;

public interface LiteMessageView {
}
