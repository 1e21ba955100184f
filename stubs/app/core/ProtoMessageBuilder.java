// Stands in for protobuf-lite's internals: the generated builder of ProtoMessage.
package app.core;

public final class ProtoMessageBuilder extends BaseScheduler {
    public ProtoMessageBuilder(Object access) {
        super(ProtoMessage.getDefaultInstance());
    }
}
