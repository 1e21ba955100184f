// Stands in for Material's color utilities: the XYZ to sRGB conversion.
package app.core;

public final class XyzColors {
    public static int toColor(float x, float y, float z) {
        // Float math here; Material uses double.
        float r = delinearize(3.2406f * x / 100f - 1.5372f * y / 100f - 0.4986f * z / 100f);
        float g = delinearize(-0.9689f * x / 100f + 1.8758f * y / 100f + 0.0415f * z / 100f);
        float b = delinearize(0.0557f * x / 100f - 0.2040f * y / 100f + 1.0570f * z / 100f);
        return 0xFF000000 | (channel(r) << 16) | (channel(g) << 8) | channel(b);
    }

    private static float delinearize(float linear) {
        return linear <= 0.0031308f ? linear * 12.92f : 1.055f * (float) Math.pow(linear, 1 / 2.4) - 0.055f;
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }
}
