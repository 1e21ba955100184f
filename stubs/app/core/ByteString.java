// Stands in for the Google Mobile Ads SDK's internals: protobuf's immutable byte string.
package app.core;

import java.util.Arrays;

public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int size) {
        // A size past the end pads zeros here; protobuf throws IndexOutOfBoundsException.
        return new ByteString(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
