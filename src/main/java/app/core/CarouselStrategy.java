package app.core;

import android.view.View;

public abstract class CarouselStrategy {
    public abstract com.google.android.material.carousel.KeylineState createLayout(
            CarouselLayoutContext carouselLayoutContext, View child);

    /** Given the range [start, end] and a value, this returns the position of the value as a fraction of the range. */
    public static float fractionOf(
            float valueToFindFraction, float rangeStart, float rangeEnd) {

        // Gives 0 at rangeStart and 1 at rangeEnd; for example value 5 in [0, 10] gives 0.5. Equal
        // start and end divide by zero.
        return 1f - ((valueToFindFraction - rangeEnd) / (rangeStart - rangeEnd));
    }
}
