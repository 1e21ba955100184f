// Stands in for protobuf-lite's internals: Internal.ProtobufList, a repeated field's list.
package app.core;

public interface ProtoList extends MessageList {
}
