// Stands in for protobuf-lite's internals: the generated builder of ConfigMessage.
package app.core;

public final class ConfigMessageBuilder extends MessageBuilder {
    public ConfigMessageBuilder(Object access) {
        super(ConfigMessage.getDefaultInstance());
    }
}
