// Stands in for protobuf's internals: Internal.ProtobufList, a list that can be frozen.
package app.core;

import java.util.List;

public interface ProtobufList extends List {
    boolean isMutable();

    void makeImmutable();

    ProtobufList mutableCopyWithCapacity(int capacity);
}
