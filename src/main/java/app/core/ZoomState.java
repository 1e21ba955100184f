package app.core;

import java.util.Observable;

/**
 * The dial's zoom factor; observers (the dial) redraw when it changes.
 */
public class ZoomState extends Observable {

    private float scale = 1f;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Setting an equal value marks nothing, so observers are not told.
        if (scale != this.scale) {
            this.scale = scale;
            // This only marks the change. Observers hear of it once notifyObservers is called.
            setChanged();
        }
    }
}
