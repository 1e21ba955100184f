// Stands in for protobuf-lite's internals: GeneratedMessageLite.ExtendableBuilder.
package app.core;

public abstract class ExtendableBuilder extends MessageBuilder {
    public ExtendableBuilder(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
