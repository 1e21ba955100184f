/*
 * Holds a label and its count, both set once in the constructor and readable as fields or through
 * getters.
 */
package app.core;

public class LabeledCount {
    public final int count;
    public final String label;

    public LabeledCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public int getCount() { return count; }
    public String getLabel() { return label; }
}
