// Stands in for Firebase's internals: the value class of EncodedPayload and its builder.
package app.core;

public final class EncodedPayloadImpl extends EncodedPayload {
    private final Iterable chunks;
    private final byte[] bytes;

    EncodedPayloadImpl(Iterable chunks, byte[] bytes) {
        this.chunks = chunks;
        this.bytes = bytes;
    }

    @Override
    public Iterable getChunks() {
        return chunks;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    public static final class Builder extends EncodedPayload.Builder {
        private Iterable chunks;
        private byte[] bytes;

        @Override
        public EncodedPayload.Builder setChunks(Iterable value) {
            this.chunks = value;
            return this;
        }

        @Override
        public EncodedPayload.Builder setBytes(byte[] value) {
            this.bytes = value;
            return this;
        }

        @Override
        public EncodedPayload build() {
            if (chunks == null) {
                throw new IllegalStateException("Missing required properties: chunks");
            }
            return new EncodedPayloadImpl(chunks, bytes);
        }
    }
}
