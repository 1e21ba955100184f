/*
 * Touch listener that turns vertical drags into zoom changes on a ZoomState. A down event records
 * the touch point. Each move scales the target exponentially by the vertical distance since the
 * last event, relative to view height, then notifies observers and records the new point. Every
 * event is reported as consumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {

    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public ZoomState target;


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float currentX = motionEvent.getX();
        float currentY = motionEvent.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = currentX;
                this.lastY = currentY;

                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up by the full view height scales by a factor of 20.
                float dy = (currentY - this.lastY) / view.getHeight();
                // For example, moving up 50 px in a 500 px view gives dy = -0.1, which multiplies
                // the scale by 20^0.1, about 1.35. Moving down by the same amount divides by it.
                this.target.setScale((float) Math.pow(20.0, -dy) * this.target.getScale());
                this.target.notifyObservers();

                this.lastX = currentX;
                this.lastY = currentY;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Must be called before the first move event, since ACTION_MOVE dereferences target.
     */
    public final void setTarget(ZoomState model) {
        target = model;
    }

}
