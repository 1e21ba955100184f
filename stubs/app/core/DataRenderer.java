// Stands in for MPAndroidChart's internals: DataRenderer, the base of the renderers that draw a chart's data sets.
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;

public abstract class DataRenderer extends ChartRenderer {

    public final ChartAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The x indices shown; all of them until narrowed. */
    public int minX = 0;
    public int maxX = Integer.MAX_VALUE;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        this.animator = animator;
        highlightPaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void drawData(Canvas c);

    public abstract void initBuffers();

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    public abstract void drawExtras(Canvas c);

    public abstract void drawBitmapCache(Canvas c);

    public void prepareDataSet(ILineDataSet set) {
        valuePaint.setColor(set.getValueTextColor(0));
    }

    /**
     * The formatter, entry and set index are ignored here, and the value is printed plainly,
     * whereas MPAndroidChart asks the formatter for the text.
     */
    public void drawValue(Canvas c, FieldType formatter, float value, ChartEntry entry, int dataSetIndex,
                          float x, float y, int color) {
        valuePaint.setColor(color);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(ViewUtils.formatNumberPlain(value, ViewUtils.getDecimalPlaces(value), false), x, y, valuePaint);
    }

    public void fillPath(Canvas c, Path path, int color, int alpha) {
        Paint.Style style = paint.getStyle();
        int previous = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor((alpha << 24) | (color & 0xffffff));
        c.drawPath(path, paint);
        paint.setColor(previous);
        paint.setStyle(style);
    }

    public void fillPathDrawable(Canvas c, Path path, Drawable drawable) {
        c.save();
        c.clipPath(path);
        drawable.setBounds((int) viewPortHandler.contentRect.left, (int) viewPortHandler.contentRect.top,
                (int) viewPortHandler.contentRect.right, (int) viewPortHandler.contentRect.bottom);
        drawable.draw(c);
        c.restore();
    }

    /** A vertical line through the highlighted point pts (x, y in pixels), in the set's color. */
    public void drawHighlightLine(Canvas c, float[] pts, ILineDataSet set) {
        // Only the vertical line is drawn, whereas MPAndroidChart can also draw a horizontal one
        // through the point.
        highlightPaint.setColor(set.getColor());
        c.drawLine(pts[0], viewPortHandler.contentRect.top, pts[0], viewPortHandler.contentRect.bottom, highlightPaint);
    }
}
