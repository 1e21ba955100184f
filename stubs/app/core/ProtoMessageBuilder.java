// Stands in for protobuf-lite's internals: the generated builder of ProtoMessage.
package app.core;

public final class ProtoMessageBuilder extends MessageBuilder {
    public ProtoMessageBuilder(Object access) {
        super(ProtoMessage.getDefaultInstance());
    }
}
