// Stands in for protobuf-lite's internals: MessageLiteOrBuilder, the interface generated builders implement.
package app.core;

public interface SchedulerInterface {
}
