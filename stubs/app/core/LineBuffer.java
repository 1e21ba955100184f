// Stands in for MPAndroidChart's internals: LineBuffer, a set's line segments (x0, y0, x1, y1 each) from one entry to the next.
package app.core;

public class LineBuffer extends EntryBuffer {

    public LineBuffer(int size) {
        super(size);
    }

    @Override
    public void setDataSet(ILineDataSet set) {
        int end = end(set);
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
