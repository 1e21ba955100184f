// Stands in for the Google Mobile Ads SDK's internals: the rounds of its 256-byte block cipher; the SDK's tables are not part of this build, so each round copies the block.
package app.core;

public final class Tables {
    public final TransformStep[] steps = new TransformStep[12];

    public Tables() {
        for (int i = 0; i < steps.length; i++) {
            steps[i] = (in, out) -> System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
        }
    }
}
