// Stands in for protobuf's internals: LazyStringList.
package app.core;

import java.util.List;

public interface LazyList extends List {
    List makeImmutable();
}
