/*
 * Base renderer holding a ValueTransformer and four Paints set up once in the constructor. The
 * fill and limit paints are anti-aliased. The grid paint is a gray 1 px stroke at alpha 90 of 255,
 * and the axis paint a black 1 px stroke.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class ChartRendererBase extends ChartRenderer {

    public ValueTransformer transformer;

    public Paint limitPaint;

    public Paint fillPaint;

    public Paint axisPaint;

    public Paint gridPaint;

    public ChartRendererBase(ViewPortHandler viewPort, ValueTransformer transformer) {
        // The viewport handler is kept by ChartRenderer.
        super(viewPort);
        this.transformer = transformer;

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.gridPaint = new Paint();
        this.gridPaint.setColor(Color.GRAY);
        this.gridPaint.setStrokeWidth(1.0F);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setAlpha(90);

        this.axisPaint = new Paint();
        this.axisPaint.setColor(Color.BLACK);
        this.axisPaint.setStrokeWidth(1.0F);
        this.axisPaint.setStyle(Paint.Style.STROKE);

        this.limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The limit paint gets only anti-aliasing and stroke style here; no color or width is set.
        this.limitPaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

}
