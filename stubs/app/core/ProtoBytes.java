// Stands in for protobuf's internals: ByteString, an immutable byte sequence.
package app.core;

import java.util.Arrays;

public final class ProtoBytes {
    private final byte[] bytes;

    private ProtoBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ProtoBytes copyFrom(byte[] data, int offset, int size) {
        return new ProtoBytes(Arrays.copyOfRange(data, offset, offset + size));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
