// Stands in for MPAndroidChart's internals: LineBuffer, a set's line segments (x0, y0, x1, y1 each) from one entry to the next.
package app.core;

public class LineBuffer {
    public final float[] buffer;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private int from;
    private int to;

    public LineBuffer(int size) {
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
        for (int i = from + 1; i < end && k + 3 < buffer.length; i++) {
            ChartEntry prev = set.getEntryForIndex(i - 1);
            ChartEntry cur = set.getEntryForIndex(i);
            buffer[k++] = prev.getX();
            buffer[k++] = prev.getY() * phaseY;
            buffer[k++] = cur.getX();
            buffer[k++] = cur.getY() * phaseY;
        }
    }
}
