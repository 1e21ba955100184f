// Stands in for the Google Mobile Ads SDK's internals: one round of its block cipher.
package app.core;

public interface TransformStep {
    void apply(byte[] in, byte[] out);
}
