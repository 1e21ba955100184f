package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.TextView;

import com.garteno.thermometerplus.R;
import com.github.mikephil.charting.charts.LineChart;

import java.lang.ref.WeakReference;

public class ValueMarkerView extends BaseMarkerView {

    public PointOffset offset = new PointOffset();
    public final TextView contentView;
    public WeakReference chartViewRef;
    public PointOffset initialOffset = new PointOffset();

    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    public void setOffset(PointOffset offset) {
        this.offset = offset;
        if (this.offset == null) {
            this.offset = new PointOffset();
        }
    }

    @Override
    public void refreshContent(ChartEntry e, Highlight highlight) {
        String y_value = ViewUtils.formatNumberPlain(e.getValue(), 2, true);

        String x_value = "";
        Object tag = e.getData();
        if (tag != null) {
            x_value = tag.toString();
        }

        y_value += " (" + x_value + ")";
        contentView.setText(y_value);
    }

    public PointOffset computeOffset(float xpos, float ypos) {

        PointOffset offset = getOffset();


        View chartView = getChartView();
        float width = getWidth();
        float height = getHeight();

        final float lineHeight = 40.0f;

        if (ypos <= height + lineHeight) {
            offset.y = lineHeight;
        } else {
            offset.y = -height - lineHeight - 4.0f;
        }

        if (xpos > chartView.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0.0f;
            float halfWidth = width / 2.0f;
            if (xpos > halfWidth) {
                offset.x = -halfWidth;
            }
        }

        return offset;
    }

    // Draws the marker box with a notch pointing at the highlighted value
    @Override
    public void draw(Canvas canvas, float posx, float posy) {

        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(getResources().getColor(R.color.light_blue));

        Paint rectPaint = new Paint();

        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(getResources().getColor(R.color.marker_background));

        LineChart chart = getChartView();
        float width = getWidth();
        float height = getHeight();

        final float cornerWidth = 0.0f;
        final float cornerHeight = 0.0f;
        final float lineLength = 40.0f;
        final float notchMargin = 20.0f;
        final float padding = 5.0f;
        final float notchHeight = 35.0f;

        PointOffset offset = computeOffset(posx, posy);

        int id = canvas.save();

        Path path = new Path();

        if (posy < height + lineLength) { // the marker view is shown above the point

            path.moveTo(0 + cornerWidth, 0 + cornerHeight); // top left corner

            if (posx > chart.getWidth() - width) { // the marker view is shown to the left
                path.lineTo(width - lineLength, 0 + cornerHeight);
                path.lineTo(width - cornerWidth, -notchHeight);
                path.lineTo(width - cornerWidth, cornerHeight);

            } else {
                float centerHorizontal = width / 2.0f;

                if (posx > centerHorizontal) { // the marker view is shown in the middle
                    path.lineTo(centerHorizontal - notchMargin, 0 + cornerHeight);
                    path.lineTo(centerHorizontal, -notchHeight);
                    path.lineTo(centerHorizontal + notchMargin, 0 + cornerHeight);

                } else { // the marker view is shown to the right
                    path.lineTo(0 + cornerWidth, -notchHeight);
                    path.lineTo(0 + lineLength, 0 + cornerHeight);
                }
            }

            path.lineTo(width + cornerWidth, 0 + cornerHeight);
            path.lineTo(width + cornerWidth, height + cornerHeight);
            path.lineTo(0 + cornerWidth, height + cornerHeight);
            path.lineTo(0 + cornerWidth, 0 + cornerHeight);

            path.offset(posx + offset.x, posy + offset.y);

        } else { // the marker view is shown below the point

            path.moveTo(0 + cornerWidth, 0 + cornerHeight); // top left corner

            path.lineTo(width + cornerWidth, 0 + cornerHeight);
            path.lineTo(width + cornerWidth, height + cornerHeight);

            if (posx > chart.getWidth() - width) { // the marker view is shown to the left
                path.lineTo(width - cornerWidth, height + lineLength - padding);
                path.lineTo(width - lineLength, height + cornerHeight);
                path.lineTo(0 + cornerWidth, height + cornerHeight);

            } else {
                float centerHorizontal = width / 2.0f;

                if (posx > centerHorizontal) {
                    // the marker view is shown in the middle
                    path.lineTo(width / 2 + notchMargin, height + cornerHeight);
                    path.lineTo(width / 2, height + lineLength - padding);
                    path.lineTo(width / 2 - notchMargin, height + cornerHeight);
                    path.lineTo(0 + cornerWidth, height + cornerHeight);

                } else {
                    // the marker view is shown to the right
                    path.lineTo(lineLength, height + cornerHeight);
                    path.lineTo(0 + cornerWidth, height + lineLength - padding);
                    path.lineTo(0 + cornerWidth, height + cornerHeight);
                }
            }

            path.lineTo(0 + cornerWidth, 0 + cornerHeight);

            path.offset(posx + offset.x, posy + offset.y);
        }

        canvas.drawPath(path, rectPaint);
        canvas.drawPath(path, linePaint);
        canvas.translate(posx + offset.x, posy + offset.y);
        draw(canvas);
        canvas.restoreToCount(id);
    }

    /**
     * Sets the layout offset of the view, so that it can be used to draw relative
     * to the chart at the desired position.
     *
     * @param offsetX
     * @param offsetY
     */
    public void setOffset(float offsetX, float offsetY) {
        offset.x = offsetX;
        offset.y = offsetY;
    }

    /**
     * Returns the currently set x- and y-offset for the marker.
     */
    public PointOffset getOffset() {
        return offset;
    }

    /**
     * Sets the chart the marker view is linked to and needs to be rendered in.
     *
     * @param chart
     */
    public void setChartView(LineChart chart) {
        chartViewRef = new WeakReference<>(chart);
    }

    /**
     * Returns the associated chart the marker is used for, or null if none is set.
     */
    public LineChart getChartView() {
        return chartViewRef == null ? null : (LineChart) chartViewRef.get();
    }

}
