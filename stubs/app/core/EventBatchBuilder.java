// Stands in for protobuf-lite's internals: the generated builder of EventBatch.
package app.core;

public final class EventBatchBuilder extends MessageBuilder {
    public EventBatchBuilder(Object access) {
        super(EventBatch.getDefaultInstance());
    }
}
