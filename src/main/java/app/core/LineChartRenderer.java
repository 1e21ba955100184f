/*
 * Draws line-chart data sets on an Android Canvas: straight or cubic Bezier lines, fills under
 * them, point circles, value labels and highlight lines. drawBitmapCache draws each visible data
 * set into an offscreen bitmap that is held weakly, recreated when the chart size changes and
 * cleared every frame, then copies it onto the target canvas. initBuffers must run first so
 * lineBuffers and circleBuffers have a slot for each data set index. Each drawing method works out
 * the visible entry range minx..maxx from the inherited minX/maxX, scales values by the animator
 * phases, turns chart values into pixels with the data set's transformer and skips points outside
 * the viewport.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import app.core.DataSet.Rounding;

import com.github.mikephil.charting.animation.ChartAnimator;

import java.lang.ref.WeakReference;
import java.util.List;

public class LineChartRenderer extends DataRenderer {

    /**
     * Fill paint for circle holes; drawCircles sets its color to each data set's hole color before
     * drawing.
     */
    public Paint renderPaint;

    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public LineDataProvider dataProvider;

    /**
     * Canvas over the cached bitmap; it stays null until drawBitmapCache creates the bitmap, and
     * drawCubicBezier always draws into it.
     */
    public Canvas bitmapCanvas;

    /**
     * Reused by each cubic draw and reset at its start.
     */
    public Path cubicPath = new Path();

    /**
     * Copy of the cubic spline that drawFill closes down to the fill line; it is reset for each
     * data set.
     */
    public Path filledPath = new Path();
    public WeakReference<Bitmap> bitmapRef;
    /**
     * Indexed like the line data's data sets; sized in initBuffers.
     */
    public CircleBuffer[] circleBuffers;
    public LineBuffer[] lineBuffers;

    public LineChartRenderer(LineDataProvider dataProvider, ChartAnimator animator,
                             ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);

        this.dataProvider = dataProvider;

        renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        renderPaint.setStyle(Paint.Style.FILL);
        renderPaint.setColor(Color.WHITE);
    }

    @Override
    public void drawData(Canvas canvas) {

        // Labels are drawn only while the total entry count stays below maxVisibleCount times
        // scaleX. For example, a max of 100 at scaleX 2 allows up to 199 entries.
        if (dataProvider.getLineData().getTotalEntryCount() < dataProvider.getMaxVisibleCount()
                * viewPortHandler.getScaleX()) {
            List dataSets = dataProvider.getLineData().getDataSets();
            for (int index = 0; index < dataSets.size(); index++) {
                ILineDataSet set = (ILineDataSet) dataSets.get(index);
                if (set.isDrawValuesEnabled() && set.getEntryCount() != 0) {
                    prepareDataSet(set);

                    float x, y;
                    ValueTransformer trans = dataProvider.getTransformer(set.getAxis());
                    // values are drawn above their point, closer when no circles are drawn
                    int valueOffset = (int) ((set.getCircleRadius() * 1.75f));
                    if (!set.isDrawCirclesEnabled())
                        valueOffset /= 2;
                    int entryCount = set.getEntryCount();
                    int startIndex = minX >= 0 ? minX : 0;
                    ChartEntry firstEntry = set.getEntryForXIndex(startIndex, Rounding.DOWN);
                    ChartEntry lastEntry = set.getEntryForXIndex(maxX, Rounding.UP);
                    int minx = Math.max(set.getEntryIndex(firstEntry), 0);
                    // maxx is exclusive and clamped to entryCount, so it never indexes past the
                    // last entry.
                    int maxx = Math.min(set.getEntryIndex(lastEntry) + 1, entryCount);
                    float[] valuesForEntry = trans.generateTransformedValuesLine(set, animator.getPhaseX(),
                            animator.getPhaseY(), minx, maxx);
                    // valuesForEntry holds x,y pairs, and pair i/2 belongs to entry minx + i/2.
                    for (int i = 0; i < valuesForEntry.length; i += 2) {
                        x = valuesForEntry[i];
                        y = valuesForEntry[i + 1];
                        // Stops at the first point past the right edge, treating the remaining
                        // points as further right.
                        if (!viewPortHandler.isInBoundsRight(x))
                            break;
                        if (!viewPortHandler.isInBoundsLeft(x) || !viewPortHandler.isInBoundsY(y))
                            continue;
                        ChartEntry entry = set.getEntryForIndex(i / 2 + minx);
                        drawValue(canvas, set.getValueFormatter(), entry.getY(), entry, index, x, y
                                - valueOffset, set.getValueTextColor(i / 2));
                    }
                }
            }
        }
    }

    @Override
    public void initBuffers() {

        LineChartData lineData = dataProvider.getLineData();
        lineBuffers = new LineBuffer[lineData.getDataSetCount()];
        circleBuffers = new CircleBuffer[lineData.getDataSetCount()];

        for (int i = 0; i < lineBuffers.length; i++) {
            ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(i);
            // A line buffer needs four floats per segment and there are n−1 segments, so 5 entries
            // need 16 floats; a circle buffer needs two floats per point.
            lineBuffers[i] = new LineBuffer(set.getEntryCount() * 4 - 4);
            circleBuffers[i] = new CircleBuffer(set.getEntryCount() * 2);

        }
    }

    public void drawCubicBezier(Canvas canvas, ILineDataSet dataSet) {

        ValueTransformer trans = dataProvider.getTransformer(dataSet.getAxis());

        int entryCount = dataSet.getEntryCount();
        int startIndex = minX >= 0 ? minX : 0;
        ChartEntry firstEntry = dataSet.getEntryForXIndex(startIndex, Rounding.DOWN);
        ChartEntry lastEntry = dataSet.getEntryForXIndex(maxX, Rounding.UP);
        // Steps back one entry (two when the first and last visible entries are the same) so the
        // curve starts left of the viewport. For example, index 5 becomes 4, or 3 when both
        // entries coincide, clamped at 0.
        int minx = Math.max(dataSet.getEntryIndex(firstEntry)
                - ((firstEntry == lastEntry) ? 1 : 0) - 1, 0);
        int maxx = Math.min(dataSet.getEntryIndex(lastEntry) + 1, entryCount);

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        float intensity = dataSet.getCubicIntensity();

        cubicPath.reset();

        // Last index reached so far in the animation. For example, minx 4, maxx 10 and phaseX 0.5
        // give ceil(3 + 4) = 7.
        int j = (int) Math.ceil((maxx - minx) * phaseX + minx);

        // A curve needs at least two points.
        if (j - minx >= 2) {

            ChartEntry prev = dataSet.getEntryForIndex(minx);
            int x = minx + 1;
            ChartEntry next = dataSet.getEntryForIndex(x);

            // let the spline start
            cubicPath.moveTo(prev.getX(), prev.getY() * phaseY);

            // The first point is its own predecessor, so its incoming tangent is zero.
            float prevDx = (prev.getX() - prev.getX()) * intensity;
            float prevDy = (prev.getY() - prev.getY()) * intensity;
            float curDx = (next.getX() - prev.getX()) * intensity;
            float curDy = (next.getY() - prev.getY()) * intensity;

            cubicPath.cubicTo(prev.getX() + prevDx, (prev.getY() + prevDy) * phaseY,
                    prev.getX() - curDx, (prev.getY() - curDy) * phaseY,
                    prev.getX(), prev.getY() * phaseY);

            int lastIndex = entryCount - 1;
            // The loop reads entry x + 1, so it stops at lastIndex to keep that read in range.
            int end = Math.min(j, lastIndex);

            while (x < end) {

                // For x == 1 the entry before prev would be −1, so index 0 is used instead.
                ChartEntry prevPrev = dataSet.getEntryForIndex(x == 1 ? 0 : x - 2);
                prev = dataSet.getEntryForIndex(x - 1);
                ChartEntry cur = dataSet.getEntryForIndex(x);
                x++;
                next = dataSet.getEntryForIndex(x);

                // Control points come from the chord prevPrev→cur for the start and prev→next for
                // the end, each scaled by the cubic intensity.
                prevDx = (cur.getX() - prevPrev.getX()) * intensity;
                prevDy = (cur.getY() - prevPrev.getY()) * intensity;
                curDx = (next.getX() - prev.getX()) * intensity;
                curDy = (next.getY() - prev.getY()) * intensity;

                cubicPath.cubicTo(prev.getX() + prevDx,
                        (prev.getY() + prevDy) * phaseY,
                        cur.getX() - curDx,
                        (cur.getY() - curDy) * phaseY,
                        cur.getX(), cur.getY() * phaseY);
            }

            // Once the animation has passed the last index, the loop has stopped short of the
            // final entry, so the segment into it is added here. With only 2 entries, prev and cur
            // are both index 0 and next is index 1.
            if (j > lastIndex) {
                prev = dataSet.getEntryForIndex((entryCount >= 3) ? (entryCount - 3) : (entryCount - 2));
                ChartEntry cur = dataSet.getEntryForIndex(entryCount - 2);
                next = dataSet.getEntryForIndex(lastIndex);

                prevDx = (next.getX() - prev.getX()) * intensity;
                prevDy = (next.getY() - prev.getY()) * intensity;
                curDx = (next.getX() - cur.getX()) * intensity;
                curDy = (next.getY() - cur.getY()) * intensity;

                cubicPath.cubicTo(
                        cur.getX() + prevDx, (cur.getY() + prevDy) * phaseY,
                        next.getX() - curDx, (next.getY() - curDy) * phaseY,
                        next.getX(), next.getY() * phaseY);
            }
        }

        // The fill must copy cubicPath while it is still in chart values; after pathValuesToPixel
        // below, the copy would be transformed twice.
        if (dataSet.isDrawFilled()) {

            filledPath.reset();
            filledPath.addPath(cubicPath);
            drawFill(bitmapCanvas, dataSet, filledPath, trans, minx, j);
        }

        paint.setColor(dataSet.getColor());

        paint.setStyle(Paint.Style.STROKE);

        trans.pathValuesToPixel(cubicPath);

        bitmapCanvas.drawPath(cubicPath, paint);

        // Clears the dash effect so it does not carry over into later strokes that share the
        // paint.
        paint.setPathEffect(null);
    }

    /**
     * Closes the given spline down to the fill line and fills it with the data set's drawable or color.
     */
    public void drawFill(Canvas c, ILineDataSet dataSet, Path spline, ValueTransformer matrix,
                         int from, int to) {

        // With fewer than two points there is no area to fill.
        if (to - from <= 1)
            return;

        final float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, dataProvider);

        // to is exclusive, so the right edge comes from entry to − 1; a missing entry falls back
        // to x = 0.
        ChartEntry toEntry = dataSet.getEntryForIndex(to - 1);
        ChartEntry fromEntry = dataSet.getEntryForIndex(from);
        float right = toEntry == null ? 0 : toEntry.getX();
        float left = fromEntry == null ? 0 : fromEntry.getX();

        // Closes the spline down to the fill line on the right, back along it to the left, and
        // then up.
        spline.lineTo(right, fillMin);
        spline.lineTo(left, fillMin);
        spline.close();

        matrix.pathValuesToPixel(spline);

        final Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {

            fillPathDrawable(c, spline, drawable);
        } else {
            fillPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }

    public void drawDataSet(Canvas c, ILineDataSet dataSet) {

        // An empty data set draws nothing and leaves the paint unchanged.
        if (dataSet.getEntryCount() < 1)
            return;

        paint.setStrokeWidth(dataSet.getLineWidth());
        // The dash effect applies to this data set's stroke only and is cleared again after
        // drawing.
        paint.setPathEffect(dataSet.getDashPathEffect());

        if (dataSet.isDrawCubicEnabled())
            drawCubicBezier(c, dataSet);
        else
            drawLinear(c, dataSet);

        paint.setPathEffect(null);
    }

    public void drawLinear(Canvas canvas, ILineDataSet dataSet) {

        int entryCount = dataSet.getEntryCount();

        int index = dataProvider.getLineData().getIndexOfDataSet(dataSet);

        ValueTransformer trans = dataProvider.getTransformer(dataSet.getAxis());

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        paint.setStyle(Paint.Style.STROKE);

        Canvas bitmapCanvas = null;

        // Lines go to the cached bitmap only when the data set asks for it; otherwise they go
        // straight to the given canvas.
        if (dataSet.isDrawOnBitmap())
            bitmapCanvas = this.bitmapCanvas;
        else
            bitmapCanvas = canvas;

        int startIndex = minX >= 0 ? minX : 0;
        ChartEntry firstEntry = dataSet.getEntryForXIndex(startIndex, Rounding.DOWN);
        ChartEntry lastEntry = dataSet.getEntryForXIndex(maxX, Rounding.UP);
        int minx = Math.max(dataSet.getEntryIndex(firstEntry), 0);
        int maxx = Math.min(dataSet.getEntryIndex(lastEntry) + 1, entryCount);

        // Four floats per segment. For example, minx 2 and maxx 7 give 5 points, 4 segments and 16
        // floats.
        int rangeToDraw = (maxx - minx) * 4 - 4;

        // The buffer is chosen by the data set's index in the line data, which matches the slots
        // made in initBuffers.
        LineBuffer buffer = lineBuffers[index];
        buffer.feed(phaseX, phaseY);
        buffer.setFrom(minx);
        buffer.setTo(maxx);
        buffer.setDataSet(dataSet);

        // Converts the buffer's x,y values to pixels in place.
        trans.pointValuesToPixel(buffer.buffer);

        // more than 1 color
        if (dataSet.getColors().size() > 1) {

            // Each step of four floats is one segment laid out as x1, y1, x2, y2.
            for (int j = 0; j < rangeToDraw; j += 4) {
                if (!viewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                    break;
                }

                // make sure the lines don't do shitty things outside bounds
                if (!viewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])
                        || (!viewPortHandler.isInBoundsTop(buffer.buffer[j + 1])
                        && !viewPortHandler
                       .isInBoundsBottom(buffer.buffer[j + 3]))) {
                    continue;
                }

                // get the color that is set for this line-segment
                paint.setColor(dataSet.getColor(j / 4 + minx));

                bitmapCanvas.drawLine(buffer.buffer[j], buffer.buffer[j + 1],
                        buffer.buffer[j + 2], buffer.buffer[j + 3], paint);
            }
        } else { // only one color per dataset

            // set the color
            paint.setColor(dataSet.getColor());
            // With a single color, every segment is drawn in one drawLines call.
            bitmapCanvas.drawLines(buffer.buffer, 0, rangeToDraw, paint);
        }

        paint.setPathEffect(null);

        // if drawing filled is enabled
        if (dataSet.isDrawFilled() && entryCount > 0) {

            // The fill goes to the given canvas even when the lines were drawn on the bitmap.
            drawFilledPath(canvas, dataSet, minx, maxx, trans);
        }
    }

    public void drawFilledPath(Canvas c, ILineDataSet dataSet, int from, int to, ValueTransformer matrix) {

        final Path filledPath = generateFilledPath(dataSet, from, to);

        matrix.pathValuesToPixel(filledPath);

        final Drawable drawable = dataSet.getFillDrawable();

        if (drawable != null) {

            fillPathDrawable(c, filledPath, drawable);
        } else {
            fillPath(c, filledPath, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }

    public final Path generateFilledPath(ILineDataSet dataSet, int from, int to) {

        // The fill formatter decides the y value the area closes down to.
        final float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, dataProvider);
        final float phaseX = animator.getPhaseX();
        final float phaseY = animator.getPhaseY();

        final Path filled = new Path();
        ChartEntry e = dataSet.getEntryForIndex(from);
        // Starts on the fill line under the first entry and rises to the entry itself.
        filled.moveTo(e.getX(), fillMin);
        filled.lineTo(e.getX(), e.getY() * phaseY);

        // The end index grows with the animation. For example, from 0, to 10 and phaseX 0.3 give
        // 3.0, so entries 1 and 2 are added in the loop.
        double size = (to - from) * phaseX + from;
        int end = (int) Math.ceil(size);

        // create a new path
        for (int x = from + 1; x < end; x++) {

            e = dataSet.getEntryForIndex(x);
            filled.lineTo(e.getX(), e.getY() * phaseY);
        }

        // close the path down at the last drawn entry
        filled.lineTo(dataSet.getEntryForIndex(Math.max(Math.min((int) Math.ceil(size) - 1,
                dataSet.getEntryCount() - 1), 0)).getX(), fillMin);
        filled.close();

        return filled;
    }

    public void drawCircles(Canvas c) {

        paint.setStyle(Paint.Style.FILL);

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        List dataSets = dataProvider.getLineData().getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = (ILineDataSet) dataSets.get(i);

            // Hidden data sets, data sets without circles and empty data sets are skipped.
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() ||
                    dataSet.getEntryCount() == 0) {
                continue;
            }

            renderPaint.setColor(dataSet.getCircleHoleColor());

            ValueTransformer trans = dataProvider.getTransformer(dataSet.getAxis());

            int entryCount = dataSet.getEntryCount();

            int startIndex = minX >= 0 ? minX : 0;
            ChartEntry firstEntry = dataSet.getEntryForXIndex(startIndex, Rounding.DOWN);
            ChartEntry lastEntry = dataSet.getEntryForXIndex(maxX, Rounding.UP);
            int minx = Math.max(dataSet.getEntryIndex(firstEntry), 0);
            int maxx = Math.min(dataSet.getEntryIndex(lastEntry) + 1, entryCount);

            CircleBuffer buffer = circleBuffers[i];
            buffer.feed(phaseX, phaseY);
            buffer.setFrom(minx);
            buffer.setTo(maxx);
            buffer.setDataSet(dataSet);

            trans.pointValuesToPixel(buffer.buffer);

            // The hole radius is half the circle radius.
            final float circleHoleRadius = dataSet.getCircleRadius() / 2f;
            // Float count covers the animated range and includes minx. For example, minx 2, maxx 6
            // and phaseX 1 give 12 floats.
            final int rangeToDraw = (int) Math.ceil((maxx - minx) * phaseX + minx) * 2;

            for (int j = 0; j < rangeToDraw; j += 2) {

                final float circleX = buffer.buffer[j];
                final float circleY = buffer.buffer[j + 1];

                if (!viewPortHandler.isInBoundsRight(circleX))
                    break;

                // make sure the circles don't do shitty things outside bounds
                if ((!viewPortHandler.isInBoundsLeft(circleX) || !viewPortHandler.isInBoundsY(circleY)))
                    continue;

                // Each circle takes the color of its own entry, minx + j/2.
                final int circleColor = dataSet.getCircleColor(j / 2 + minx);
                paint.setColor(circleColor);

                c.drawCircle(circleX, circleY, dataSet.getCircleRadius(), paint);

                // The hole is drawn only when enabled and when its color differs from the
                // circle's, since a same-colored hole would not show.
                if (dataSet.isDrawCircleHole() && circleColor != renderPaint.getColor()) {

                    c.drawCircle(circleX, circleY, circleHoleRadius,
                            renderPaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        for (int i = 0; i < indices.length; i++) {

            ILineDataSet set = (ILineDataSet) dataProvider.getLineData()
                    .getDataSetByIndex(indices[i].getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // x-position
            final int xIndex = indices[i].getXIndex();

            // Skips highlights beyond the part of the x range the animation has revealed so far.
            if (xIndex > dataProvider.getXChartMax() * animator.getPhaseX())
                continue;

            final float y = set.getYValForXIndex(xIndex);
            // A NaN y means the data set has no value at this x index.
            if (Float.isNaN(y))
                continue;

            // The point starts in chart values, with y scaled by the animation phase, and is
            // converted to pixels in place.
            float[] pts = new float[] {
                    xIndex, y * animator.getPhaseY()
            };

            dataProvider.getTransformer(set.getAxis()).pointValuesToPixel(pts);

            // draw the lines
            drawHighlightLine(c, pts, set);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        // Circles are drawn as extras so they sit on top of the lines.
        drawCircles(c);
    }

    @Override
    public void drawBitmapCache(Canvas c) {

        int width = (int) viewPortHandler.getChartWidth();
        int height = (int) viewPortHandler.getChartHeight();

        // The bitmap is rebuilt when it does not exist yet or when the chart size has changed.
        if (bitmapRef == null || bitmapRef.get().getWidth() != width
                || bitmapRef.get().getHeight() != height) {

            // A zero or negative chart size returns before any bitmap is created.
            if (width <= 0 || height <= 0)
                return;

            bitmapRef = new WeakReference<Bitmap>(Bitmap.createBitmap(width, height, bitmapConfig));
            bitmapCanvas = new Canvas(bitmapRef.get());
        }

        // Cleared to transparent every frame so lines from the previous frame do not remain.
        bitmapRef.get().eraseColor(Color.TRANSPARENT);

        for (ILineDataSet dataSet : (List<ILineDataSet>) dataProvider.getLineData().getDataSets())
            if (dataSet.isVisible() && dataSet.getEntryCount() > 0)
                drawDataSet(c, dataSet);

        // Copies the finished bitmap onto the target canvas at the top-left corner.
        c.drawBitmap(bitmapRef.get(), 0, 0, paint);
    }

    public void releaseBitmap() {
        if (bitmapRef != null) {
            // Recycles the bitmap to free its pixel memory and drops the reference, so the next
            // drawBitmapCache creates a new one.
            bitmapRef.get().recycle();
            bitmapRef.clear();
            bitmapRef = null;
        }
    }
}
