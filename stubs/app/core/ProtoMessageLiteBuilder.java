// Stands in for protobuf-lite's internals: the generated builder of ProtoMessageLite.
package app.core;

public final class ProtoMessageLiteBuilder extends MessageBuilder {
    public ProtoMessageLiteBuilder(Object access) {
        super(ProtoMessageLite.getDefaultInstance());
    }
}
