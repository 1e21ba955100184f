// Stands in for protobuf-lite's internals: the generated builder of ProtoSettings.
package app.core;

public final class ProtoSettingsBuilder extends MessageBuilder {
    public ProtoSettingsBuilder(Object access) {
        super(ProtoSettings.getDefaultInstance());
    }
}
