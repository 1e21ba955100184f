// Stands in for protobuf-lite's internals: Internal.ProtobufList, a repeated field's list.
package app.core;

import java.util.List;

public interface MessageList extends List {
    boolean isModifiable();
}
