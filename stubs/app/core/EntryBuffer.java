// Stands in for MPAndroidChart's internals: the buffer base of CircleBuffer and LineBuffer (size, animation
// phases and the range of entries to fill from).
package app.core;

public abstract class EntryBuffer {
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int from;
    protected int to;

    protected EntryBuffer(int size) {
        // A negative size gives an empty array; MPAndroidChart throws.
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

    /** The index after the last entry to use: between from and to, as far as phaseX reaches. */
    protected int end(ILineDataSet set) {
        return Math.min((int) Math.ceil((to - from) * phaseX + from), set.getEntryCount());
    }

    public abstract void setDataSet(ILineDataSet set);
}
