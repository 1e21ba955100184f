// Stands in for MPAndroidChart's internals: CircleBuffer, the points (x, y each) where a set's circles are drawn.
package app.core;

public class CircleBuffer extends EntryBuffer {

    public CircleBuffer(int size) {
        super(size);
    }

    @Override
    public void setDataSet(ILineDataSet set) {
        int end = end(set);
        int k = 0;
        for (int i = from; i < end && k + 1 < buffer.length; i++) {
            ChartEntry e = set.getEntryForIndex(i);
            buffer[k++] = e.getX();
            buffer[k++] = e.getY() * phaseY;
        }
    }
}
