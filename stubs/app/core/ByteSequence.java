// Stands in for protobuf's internals: ByteString, an immutable byte sequence, with its empty instance.
package app.core;

public final class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);
    private final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }
}
