// Stands in for protobuf's internals: ByteString as a message-set item's bytes.
package app.core;

public interface ByteData {
}
