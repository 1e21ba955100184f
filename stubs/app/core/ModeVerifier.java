// Stands in for protobuf-lite's internals: the EnumVerifier of ProtoSettings' mode field.
package app.core;

public final class ModeVerifier implements IntValidator {
    public static final IntValidator INSTANCE = new ModeVerifier();

    // ProtoSettings only ever stores mode 1.
    @Override
    public boolean test(int number) {
        return number == 1;
    }
}
