// Stand-in for MPAndroidChart's MarkerView (the chart library is not served): a view inflated from a layout that the chart draws at a picked value.
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BaseMarkerView extends RelativeLayout {

    public BaseMarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relayout();
    }

    /** Shows the picked entry's content; the chart lays the view out again afterwards. */
    public abstract void refreshContent(ChartEntry e, Highlight highlight);

    /** Draws the marker on the chart's canvas with the picked value at posx, posy. */
    public abstract void draw(Canvas canvas, float posx, float posy);

    /** Measures the view at its content's size and lays it out at the origin. */
    public void relayout() {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
