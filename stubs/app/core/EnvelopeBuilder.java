// Stands in for the Google Mobile Ads SDK's internals: the builder of the ad-signal envelope.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class EnvelopeBuilder {
    private final List<ByteString> chunks = new ArrayList<>();
    private ByteString tail;

    public EnvelopeBuilder addChunk(ByteString chunk) {
        chunks.add(chunk);
        return this;
    }

    public EnvelopeBuilder setTail(ByteString tail) {
        this.tail = tail;
        return this;
    }

    public Object build() {
        return new Envelope(new ArrayList<>(chunks), tail);
    }
}
