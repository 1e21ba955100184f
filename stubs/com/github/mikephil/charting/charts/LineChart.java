// Stand-in for MPAndroidChart's LineChart (the chart library is not served): draws the data sets as lines
// over a left value axis and a bottom x axis with their labels, and a legend under them; a tap picks the
// nearest value and shows the marker view there, a drag moves along x; zoom, moveViewToX and an animated
// x reveal change what is shown.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;
import java.util.Locale;

import app.core.ChartEntry;
import app.core.DataSet;
import app.core.GraphLineDataSet;
import app.core.Highlight;
import app.core.ILineDataSet;
import app.core.LineChartData;
import app.core.ValueMarkerView;
import app.core.ValueTransformer;
import app.core.ViewPortHandler;
import app.core.ViewUtils;

public class LineChart extends View {

    private final XAxis xAxis;
    private final YAxis axisLeft;
    private final YAxis axisRight;
    private final Legend legend;
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    private LineChartData data;
    private ValueMarkerView marker;
    private Highlight highlighted;
    private String description = "";
    private String noDataTextDescription;
    private float extraBottomOffset;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    /** Share of each set's entries drawn, 0 to 1, while animateX runs. */
    private float phaseX = 1f;
    private float downX;
    private float lastX;
    /** The value range of the last drawn frame, bottom to top. */
    private float drawnMin;
    private float drawnMax = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.init(context);
        xAxis = new XAxis();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        legend = new Legend();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public LineChartData getData() {
        return data;
    }

    public void setData(LineChartData data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public void clear() {
        this.data = null;
        this.highlighted = null;
        invalidate();
    }

    public void setMarkerView(ValueMarkerView marker) {
        this.marker = marker;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = ViewUtils.dpToPx(offset);
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Shows all x values again, unzoomed. */
    public void fitScreen() {
        viewPortHandler.scaleX = 1f;
        viewPortHandler.scaleY = 1f;
        viewPortHandler.lowestVisibleX = 0f;
        invalidate();
    }

    /** Multiplies the zoom by scaleX and scaleY, keeping the value at pixel x in place. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float before = visibleRange();
        float at = content.width() > 0 ? Math.max(0f, Math.min(1f, (x - content.left) / content.width())) : 0f;
        viewPortHandler.scaleX = Math.max(1f, viewPortHandler.scaleX * scaleX);
        viewPortHandler.scaleY = Math.max(1f, viewPortHandler.scaleY * scaleY);
        viewPortHandler.lowestVisibleX += at * (before - visibleRange());
        invalidate();
    }

    /** Scrolls so that x index xIndex is at the left edge. */
    public void moveViewToX(float xIndex) {
        viewPortHandler.lowestVisibleX = xIndex;
        invalidate();
    }

    /** Reveals each set's line from left to right over durationMillis. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(t -> Easing.ease(easing, t));
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Maps values to pixels of the last drawn frame; both axes share the left axis's range. */
    public ValueTransformer getTransformer(YAxis.AxisDependency axis) {
        return new ValueTransformer() {
            @Override
            public void pointValuesToPixel(float[] pts) {
                for (int i = 0; i + 1 < pts.length; i += 2) {
                    pts[i] = xToPixel(pts[i]);
                    pts[i + 1] = yToPixel(pts[i + 1], drawnMin, drawnMax);
                }
            }

            @Override
            public void pixelsToValue(float[] pts) {
                for (int i = 0; i + 1 < pts.length; i += 2) {
                    pts[i] = lowestVisibleX() + (pts[i] - content.left) / content.width() * visibleRange();
                    pts[i + 1] = drawnMin + (content.bottom - pts[i + 1]) / content.height() * (drawnMax - drawnMin);
                }
            }

            @Override
            public void pathValuesToPixel(Path path) {
                Matrix m = new Matrix();
                m.setTranslate(-lowestVisibleX(), -drawnMin);
                m.postScale(content.width() / visibleRange(), -content.height() / (drawnMax - drawnMin));
                m.postTranslate(content.left, content.bottom);
                path.transform(m);
            }

            @Override
            public float[] generateTransformedValuesLine(ILineDataSet set, float phaseX, float phaseY, int from, int to) {
                int count = Math.max((int) Math.ceil((to - from) * phaseX), 0);
                float[] pts = new float[count * 2];
                for (int j = 0; j < count; j++) {
                    ChartEntry e = set.getEntryForIndex(j + from);
                    pts[2 * j] = e.getX();
                    pts[2 * j + 1] = e.getY() * phaseY;
                }
                pointValuesToPixel(pts);
                return pts;
            }
        };
    }

    private int xCount() {
        return data == null ? 0 : data.getXValCount();
    }

    /** Number of x steps shown across the drawn area. */
    private float visibleRange() {
        return Math.max(xCount() - 1, 1) / viewPortHandler.scaleX;
    }

    private float lowestVisibleX() {
        float max = Math.max(0f, Math.max(xCount() - 1, 1) - visibleRange());
        viewPortHandler.lowestVisibleX = Math.max(0f, Math.min(max, viewPortHandler.lowestVisibleX));
        return viewPortHandler.lowestVisibleX;
    }

    private float xToPixel(float xIndex) {
        return content.left + (xIndex - lowestVisibleX()) / visibleRange() * content.width();
    }

    private float yToPixel(float value, float min, float max) {
        return content.bottom - (value - min) / (max - min) * content.height();
    }

    private static String label(float value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            // Only this description text is drawn when there is no data; the library also draws
            // its own no-data message above it.
            if (noDataTextDescription != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(ViewUtils.dpToPx(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
            return;
        }
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? data.getYMin(YAxis.AxisDependency.LEFT) : axisLeft.getAxisMinValue();
        float max = data.getYMax(YAxis.AxisDependency.LEFT);
        float space = Math.max(max - min, 1f) * 0.1f;
        if (Float.isNaN(axisLeft.getAxisMinValue())) {
            min -= space;
        }
        max = min + (max + space - min) / viewPortHandler.scaleY;
        drawnMin = min;
        drawnMax = max;

        paint.setTypeface(axisLeft.getTypeface());
        paint.setTextSize(axisLeft.getTextSize());
        float labelWidth = Math.max(paint.measureText(label(min)), paint.measureText(label(max))) + axisLeft.xOffset;
        int legendLines = layoutLegend(null, getWidth() - getPaddingLeft() - getPaddingRight());
        float legendHeight = legendLines * (legend.getTextSize() + legend.yOffset) + legend.yOffset;
        paint.setTextSize(xAxis.getTextSize());
        float xLabelHeight = xAxis.isDrawLabels() ? xAxis.getTextSize() + xAxis.yOffset : 0f;
        content.set(getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth : 0f),
                getPaddingTop() + axisLeft.getTextSize() / 2f + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelWidth : ViewUtils.dpToPx(5f)),
                getHeight() - getPaddingBottom() - extraBottomOffset - legendHeight
                        - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f));
        viewPortHandler.contentRect.set(content);
        viewPortHandler.chartWidth = getWidth();
        viewPortHandler.chartHeight = getHeight();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, min, max, content.left);
        // The right axis is labelled with the left axis's range, and every set is drawn against
        // that range; the library computes a separate range for the sets that depend on the right
        // axis.
        drawYAxis(canvas, axisRight, min, max, content.right);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(content);
        for (Object o : data.getDataSets()) {
            drawDataSet(canvas, (DataSet) o, min, max);
        }
        canvas.restore();

        if (highlighted != null && marker != null) {
            ChartEntry e = data.getEntryForHighlight(highlighted);
            if (e != null) {
                float x = xToPixel(e.getXIndex());
                float y = yToPixel(e.getValue(), min, max);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ViewUtils.dpToPx(1f));
                paint.setColor(Color.rgb(255, 187, 115));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                marker.refreshContent(e, highlighted);
                marker.relayout();
                marker.draw(canvas, x, y);
            }
        }
        layoutLegend(canvas, getWidth() - getPaddingLeft() - getPaddingRight());
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right, content.bottom - ViewUtils.dpToPx(4f), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, float x) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTypeface(axis.getTypeface());
        paint.setTextSize(axis.getTextSize());
        // This always draws five labels at evenly spaced, unrounded values; the library picks
        // rounded label steps and can be given a label count.
        for (int i = 0; i <= 4; i++) {
            float value = min + i * (max - min) / 4f;
            float y = yToPixel(value, min, max);
            if (axis.isDrawGridLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(axis.getGridWidth());
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label(value), left ? x - axis.xOffset : x + axis.xOffset, y + axis.getTextSize() / 3f, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(axis.getAxisWidth());
        paint.setColor(axis.getAxisColor());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(xAxis.getAxisWidth());
        paint.setColor(xAxis.getAxisColor());
        canvas.drawLine(content.left, axisY, content.right, axisY, paint);

        List<?> xVals = data.getXVals();
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextSize(xAxis.getTextSize());
        float widest = 0f;
        for (Object s : xVals) {
            widest = Math.max(widest, paint.measureText(String.valueOf(s)));
        }
        float stepPixels = content.width() / visibleRange();
        int step = Math.max(1, (int) Math.ceil(widest * 1.2f / stepPixels));
        float lowest = lowestVisibleX();
        int first = (int) Math.ceil(lowest / step) * step;
        for (int i = first; i < xVals.size() && i <= lowest + visibleRange(); i += step) {
            float x = xToPixel(i);
            if (xAxis.isDrawGridLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(xAxis.getGridWidth());
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float y = bottom ? content.bottom + xAxis.yOffset + xAxis.getTextSize() : content.top - xAxis.yOffset;
                canvas.drawText(String.valueOf(xVals.get(i)), x, y, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    /**
     * No value texts are drawn at the points here, while the library draws them for each set by
     * default.
     */
    private void drawDataSet(Canvas canvas, DataSet set, float min, float max) {
        if (!set.isVisible() || set.getEntryCount() == 0) {
            return;
        }
        GraphLineDataSet line = set instanceof GraphLineDataSet ? (GraphLineDataSet) set : null;
        int count = (int) Math.ceil(set.getEntryCount() * phaseX);
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            ChartEntry e = set.entries.get(i);
            float x = xToPixel(e.getXIndex());
            float y = yToPixel(e.getValue(), min, max);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (line != null && line.isDrawFilledEnabled() && count > 0) {
            Path fill = new Path(path);
            fill.lineTo(xToPixel(set.entries.get(count - 1).getXIndex()), content.bottom);
            fill.lineTo(xToPixel(set.entries.get(0).getXIndex()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            // The area under the line takes the set's line colour, where the library uses a
            // separate fill colour for it.
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ViewUtils.dpToPx(line != null ? line.getLineWidth() : 1f));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        if (line != null && line.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            // These circles are solid, while the library draws a hole in each circle by default.
            paint.setColor(line.getCircleColor());
            for (int i = 0; i < count; i++) {
                ChartEntry e = set.entries.get(i);
                canvas.drawCircle(xToPixel(e.getXIndex()), yToPixel(e.getValue(), min, max),
                        ViewUtils.dpToPx(line.getCircleRadius()), paint);
            }
        }
    }

    /**
     * Lays the legend's entries (a colour square and the set's label) out in lines under the chart;
     * draws them when canvas is not null. Returns the number of lines.
     */
    private int layoutLegend(Canvas canvas, float width) {
        if (data == null) {
            return 0;
        }
        paint.setTypeface(legend.getTypeface());
        paint.setTextSize(legend.getTextSize());
        float form = ViewUtils.dpToPx(8f);
        float lineHeight = legend.getTextSize() + legend.yOffset;
        float x = 0f;
        float top = getHeight() - getPaddingBottom() - extraBottomOffset;
        float y = top - (canvas != null ? layoutLegend(null, width) : 1) * lineHeight;
        int lines = 1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet set = data.getDataSetByIndex(i);
            String text = set.getLabel() == null ? "" : set.getLabel();
            float entryWidth = form + legend.xOffset + paint.measureText(text) + 2 * legend.xOffset;
            if (x > 0 && x + entryWidth > width) {
                x = 0f;
                lines++;
                y += lineHeight;
            }
            if (canvas != null) {
                float left = getPaddingLeft() + legend.xOffset + x;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(left, y + (lineHeight - form) / 2f, left + form, y + (lineHeight + form) / 2f, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(text, left + form + legend.xOffset, y + lineHeight / 2f + legend.getTextSize() / 3f, paint);
            }
            x += entryWidth;
        }
        return lines;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        // Only a one-finger drag and a tap are handled here. The scale and pinch-zoom settings are
        // stored but no gesture reads them, whereas the library zooms on pinch and on double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && content.width() > 0) {
                    viewPortHandler.lowestVisibleX -= (event.getX() - lastX) / content.width() * visibleRange();
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    highlightAt(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Picks the value nearest to the touch; touching the picked value again clears the pick. */
    private void highlightAt(float x, float y) {
        if (content.width() <= 0) {
            return;
        }
        int xIndex = Math.round(lowestVisibleX() + (x - content.left) / content.width() * visibleRange());
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet set = data.getDataSetByIndex(i);
            ChartEntry e = set.isHighlightEnabled() ? set.getEntryForXIndex(xIndex) : null;
            if (e != null && e.getXIndex() == xIndex) {
                float distance = Math.abs(yToPixel(e.getValue(), drawnMin, drawnMax) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(xIndex, i);
                }
            }
        }
        if (best != null && highlighted != null && highlighted.getXIndex() == best.getXIndex()
                && highlighted.getDataSetIndex() == best.getDataSetIndex()) {
            best = null;
        }
        highlighted = best;
        invalidate();
    }
}
