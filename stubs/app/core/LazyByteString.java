// Stands in for protobuf's internals: ByteString, as read from the wire.
package app.core;

public interface LazyByteString {
}
