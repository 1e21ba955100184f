// Stands in for protobuf's internals: PrimitiveNonBoxingCollection, the marker of primitive lists.
package app.core;

public interface NonBoxingList {
}
