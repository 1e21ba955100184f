// Stand-in for MPAndroidChart's XAxis (the chart library is not served): the x axis, whose labels are the data's x values.
package com.github.mikephil.charting.components;

import app.core.ChartAxisBase;

public class XAxis extends ChartAxisBase {

    /**
     * Lacks the library's inside, both-sided positions.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
