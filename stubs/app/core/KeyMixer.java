// Stands in for the Google Mobile Ads SDK's internals: mixes a key into a block (XOR with the repeated key).
package app.core;

public final class KeyMixer {
    private final byte[] key;

    public KeyMixer(byte[] key) {
        this.key = key;
    }

    public void apply(byte[] block) {
        for (int i = 0; i < block.length; i++) {
            block[i] ^= key[i % key.length];
        }
    }
}
