// Stands in for the Google Mobile Ads SDK's internals: the ad-signal message that stands for a dropped payload (protobuf-lite).
package app.core;

import java.io.ByteArrayOutputStream;

public final class RandomBytes {
    final long size;

    RandomBytes(long size) {
        this.size = size;
    }

    public static RandomBytesBuilder newBuilder() {
        return new RandomBytesBuilder();
    }

    /** Field 1, varint. */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x08);
        long v = size;
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
        return out.toByteArray();
    }
}
