// Stands in for protobuf-lite's internals: the generated builder of ClientInfo.
package app.core;

public final class ClientInfoBuilder extends MessageBuilder {
    public ClientInfoBuilder(Object access) {
        super(ClientInfo.getDefaultInstance());
    }
}
