// Stands in for MPAndroidChart's internals: CircleBuffer, the points (x, y each) where a set's circles are drawn.
package app.core;

public class CircleBuffer {
    public final float[] buffer;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private int from;
    private int to;

    public CircleBuffer(int size) {
        buffer = new float[Math.max(size, 0)];
    }

    public void feed(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    /** Fills the buffer from the set's entries between from and to, as far as phaseX reaches. */
    public void setDataSet(ILineDataSet set) {
        int end = Math.min((int) Math.ceil((to - from) * phaseX + from), set.getEntryCount());
        int k = 0;
        for (int i = from; i < end && k + 1 < buffer.length; i++) {
            ChartEntry e = set.getEntryForIndex(i);
            buffer[k++] = e.getX();
            buffer[k++] = e.getY() * phaseY;
        }
    }
}
