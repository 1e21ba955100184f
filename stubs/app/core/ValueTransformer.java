// Stands in for MPAndroidChart's internals: Transformer, which maps chart values to pixels.
package app.core;

import android.graphics.Path;

public interface ValueTransformer {
    /** Values (x, y pairs) to pixels, in place. */
    void pointValuesToPixel(float[] pts);

    /** Pixels (x, y pairs) to values, in place. */
    void pixelsToValue(float[] pts);

    void pathValuesToPixel(Path path);

    /** The pixel positions (x, y pairs) of the set's entries from..to, as far as phaseX reaches, values scaled by phaseY. */
    float[] generateTransformedValuesLine(ILineDataSet set, float phaseX, float phaseY, int from, int to);
}
