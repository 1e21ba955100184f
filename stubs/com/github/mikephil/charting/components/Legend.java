// Stand-in for MPAndroidChart's Legend (the chart library is not served): the text style of the legend the chart draws under its data.
package com.github.mikephil.charting.components;

import app.core.ChartBase;
import app.core.ViewUtils;

public class Legend extends ChartBase {

    public Legend() {
        this.textSize = ViewUtils.dpToPx(10f);
        this.xOffset = ViewUtils.dpToPx(5f);
        this.yOffset = ViewUtils.dpToPx(3f);
    }
}
