// Stands in for the Google Mobile Ads SDK's internals: the ad-signal envelope message (repeated bytes chunks = 1, bytes tail = 2).
package app.core;

import java.io.ByteArrayOutputStream;
import java.util.List;

public final class Envelope {
    final List<ByteString> chunks;
    final ByteString tail;

    Envelope(List<ByteString> chunks, ByteString tail) {
        this.chunks = chunks;
        this.tail = tail;
    }

    public static EnvelopeBuilder newBuilder() {
        return new EnvelopeBuilder();
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ByteString chunk : chunks) {
            writeBytes(out, 1, chunk.toByteArray());
        }
        if (tail != null) {
            writeBytes(out, 2, tail.toByteArray());
        }
        return out.toByteArray();
    }

    private static void writeBytes(ByteArrayOutputStream out, int field, byte[] value) {
        out.write(field << 3 | 2);
        int n = value.length;
        while ((n & ~0x7F) != 0) {
            out.write((n & 0x7F) | 0x80);
            n >>>= 7;
        }
        out.write(n);
        out.write(value, 0, value.length);
    }
}
