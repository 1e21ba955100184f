// Stands in for MPAndroidChart's internals: ChartAnimator, the share of the data drawn along x and y (0 to 1).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float phaseX = 1f;
    public float phaseY = 1f;

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
