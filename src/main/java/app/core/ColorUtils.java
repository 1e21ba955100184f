/*
 * Converts packed Android colors to CIE XYZ and Lab lightness, and turns a lightness back into a
 * gray color. Each channel is decoded from sRGB into linear light on a 0 to 100 scale, then
 * multiplied by the sRGB D65 matrix. Lightness follows the L* curve: a cube-root part above a Y
 * ratio of 0.008856 and a linear part with slope 903.2963 below it. That threshold corresponds to
 * L* = 8. labToColor rebuilds XYZ from a lightness and the white point and passes it to
 * XyzColors.toColor.
 */
package app.core;

import android.graphics.Color;

public abstract class ColorUtils {

    /**
     * D65 reference white in XYZ, scaled so Y is 100.
     */
    public static final float[] whitePoint   = new float[]{95.047f, 100f, 108.883f};

    public static final float[][] rgbToLmsMatrix =
            new float[][]{
                {0.401288f, 0.650173f, -0.051461f},
                {-0.250268f, 1.204414f, 0.045854f},
                {-0.002079f, 0.048952f, 0.953127f}};

    public static final float[][] lmsToRgbMatrix =
            new float[][]{
                {1.8620678f, -1.0112547f, 0.14918678f},
                {0.38752654f, 0.62144744f, -0.00897398f},
                {-0.0158415f, -0.03412294f, 1.0499644f}};


    // sRGB (D65)
    public static final float[][] rgbToXyzMatrix =
            new float[][]{
                {0.41233894f, 0.35762063f, 0.18051042f},
                {0.2126f, 0.7152f, 0.0722f},
                {0.01932141f, 0.11916382f, 0.9503448f}};


    /**
     * Returns the Y component of a color in XYZ space.
     *
     * @param color to convert
     * @return Y value of the color
     */
    public static float colorToY(int color) {
        float r = channelToLinear(Color.red(color));
        float g = channelToLinear(Color.green(color));
        float b = channelToLinear(Color.blue(color));
        // Only the middle row is needed for Y; it sums to 1.0, so white (255, 255, 255) gives 100.
        float[] row = rgbToXyzMatrix[1];
        return r * row[0] + g * row[1] + b * row[2];
    }

    public static float[] colorToXyz(int color) {
        float r = channelToLinear(Color.red(color));
        float g = channelToLinear(Color.green(color));
        float b = channelToLinear(Color.blue(color));
        float[][] matrix = rgbToXyzMatrix;
        float x = matrix[0][0] * r + matrix[0][1] * g + matrix[0][2] * b;
        float y = matrix[1][0] * r + matrix[1][1] * g + matrix[1][2] * b;
        float z = matrix[2][0] * r + matrix[2][1] * g + matrix[2][2] * b;
        return new float[]{x, y, z};
    }

    public static float lerp(float start, float stop, float amount) {
        // Amount 0 gives start and 1 gives stop; other amounts extrapolate, e.g. lerp(10, 20, 1.5)
        // = 25.
        return start + (stop - start) * amount;
    }

    /**
     * Convert a color to the Lab lightness value.
     */
    public static float colorToLightness(int color) {
        // Black gives 0 and white gives 100, since Y = 100 normalizes to 1 and 116 * 1 - 16 = 100.
        return yToLabLightness(colorToY(color));
    }

    public static float labLightnessToY(float lightness) {
        // Inverse of yToLabLightness; L* = 50 takes the cube branch, ((66 / 116)^3) * 100 ≈ 18.4.
        float yPow          =  lightness > 8 ? (float) Math.pow((lightness + 16.0) / 116.0, 3.0) : lightness / 903.2963f;
        return 100f * yPow;
    }

    public static float yToLabLightness(float y) {
        float yNormalized = y / 100f;
        // Below the threshold the curve is linear: y = 0.5 normalizes to 0.005 and gives 0.005 *
        // 903.2963 ≈ 4.5.
        if (yNormalized <= 0.008856452f) {
            return yNormalized * 903.2963f;
        }
        float cubeRoot = (float) Math.cbrt(yNormalized);
        return 116 * cubeRoot - 16;
    }

    public static float channelToLinear(int value) {
        // Channel 0 gives 0 and 255 gives 100; channel 10 gives x ≈ 0.0392, under 0.04045, so
        // 0.0392 / 12.92 * 100 ≈ 0.30.
        float x  = value / 255f;
        return 100f * (x <= 0.04045f ? x / 12.92f : (float) Math.pow((x + 0.055f) / 1.055f, 2.4f));
    }


    /**
     * Converts a Lab lightness value to a gray color.
     */
    public static int labToColor(float lightness) {
        // Lightness below 1 gives black, above 99 gives white
        if (lightness < 1f) return Color.BLACK;
        if (lightness > 99f) return Color.WHITE;

        // On the cube branch yTemp is the cube root of the Y ratio.
        float yTemp = (lightness + 16) / 116f;
        // The branch at L* = 8 matches labLightnessToY, so the two agree on Y.
        float yGamma = lightness > 8 ? yTemp * yTemp * yTemp : lightness / 903.2963f;
        float cube = yTemp * yTemp * yTemp;
        // Both xGamma and zGamma take the same value, the cube or its linear equivalent L /
        // 903.2963. Scaled by the white point, this gives a neutral gray.
        boolean aboveEpsilon = cube > 0.008856452f;
        float xGamma = aboveEpsilon ? cube : (yTemp * 116 - 16) / 903.2963f;
        float zGamma = !aboveEpsilon ? (yTemp * 116 - 16) / 903.2963f : cube;

        // For L* = 50: yTemp ≈ 0.569 and cube ≈ 0.184, so XYZ ≈ (17.5, 18.4, 20.1) goes to
        // toColor.
        return XyzColors.toColor(xGamma * whitePoint[0], yGamma * whitePoint[1], zGamma * whitePoint[2]);
    }

}
