// Stands in for protobuf-lite's internals: the EnumVerifier of ClientInfo's type field.
package app.core;

public final class ClientTypeVerifier implements IntValidator {
    public static final IntValidator INSTANCE = new ClientTypeVerifier();

    @Override
    public boolean test(int number) {
        return ClientType.resolve(number) != 0;
    }
}
