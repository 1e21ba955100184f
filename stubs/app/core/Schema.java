// Stands in for protobuf's internals: ListFieldSchema, which handles a message's list fields by field offset.
package app.core;

import java.util.List;

public abstract class Schema {
    public Schema(Object unused) {
    }

    public abstract void makeImmutableList(Object message, long offset);

    public abstract void mergeList(Object message, Object other, long offset);

    public abstract List getList(Object message, long offset);
}
