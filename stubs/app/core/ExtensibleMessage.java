// Stands in for protobuf-lite's internals: GeneratedMessageLite.ExtendableMessage.
package app.core;

public abstract class ExtensibleMessage extends LiteMessage {
    public ExtensionFields extensions;
}
