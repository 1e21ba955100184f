// Stands in for the Google Mobile Ads SDK's internals: the builder of RandomBytes (protobuf-lite).
package app.core;

public final class RandomBytesBuilder {
    private long size;

    public RandomBytesBuilder setSize(long size) {
        this.size = size;
        return this;
    }

    public Object build() {
        return new RandomBytes(size);
    }
}
