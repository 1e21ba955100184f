// Stand-in for MPAndroidChart's Easing (the chart library is not served): the easing curve the chart's x animation uses.
package com.github.mikephil.charting.animation;

public final class Easing {

    private Easing() {
    }

    /**
     * Only one option here; MPAndroidChart lists many.
     */
    public enum EasingOption {
        EaseInOutQuart
    }

    /** The eased progress (0 to 1) for the linear progress t (0 to 1). */
    public static float ease(EasingOption option, float t) {
        t *= 2f;
        if (t < 1f) {
            return 0.5f * t * t * t * t;
        }
        t -= 2f;
        return -0.5f * (t * t * t * t - 2f);
    }
}
