// Stands in for protobuf's internals: UnmodifiableLazyStringList, a read-only view of a list.
package app.core;

import java.util.List;

public interface ListView extends List {
}
