package app.core;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 */
public class ArgbEvaluator implements TypeEvaluator {

   /** An instance of ArgbEvaluator  */
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() { return INSTANCE; }

    /**
     * Interpolates between two colors based on the fraction provided. The color
     * channels are converted from sRGB to linear space (gamma 2.2), interpolated
     * linearly and converted back; alpha is interpolated directly.
     *
     * @param fraction A value between 0 and 1 that indicates the interpolation point,
     * where 0 is at {@code startValue} and 1 is at {@code endValue}.
     *
     * @param startValue The first color to interpolate between.
     * @param endValue The second color to interpolate between.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be non-null Integers holding packed ARGB colors.
        int startInt = (Integer) startValue;
        // Masking after the shift drops sign extension. For example, 0x80FF0000 >> 24 is
        // 0xFFFFFF80, which masks to 0x80, so alpha is 128 / 255, about 0.502.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >>  8) & 0xff) / 255.0f;
        float startB = ( startInt        & 0xff) / 255.0f;

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >> 8)  & 0xff) / 255.0f;
        float endB = ( endInt        & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        // Gamma 2.2 maps mid-level 0.5 to about 0.218 in linear space.
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // interpolate
        float a = startA + fraction * (endA - startA);
        // Alpha stays linear. Black to white at fraction 0.5 gives linear 0.5, which converts back
        // to about 0.730 * 255 = 186, not 128.
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // A fraction between 0 and 1 keeps each channel within 0 to 255, so it fits its byte.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // An alpha of 255 shifted left by 24 gives a negative int, which is the normal packed ARGB
        // form.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
