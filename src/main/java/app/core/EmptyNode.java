/*
 * A comparison chain whose outcome is already fixed: every compare method ignores its arguments
 * and returns this same node, so result always gives the int passed to the constructor.
 */
package app.core;

import java.util.Comparator;

public final class EmptyNode extends CompareChain {

    public final int result;

    public EmptyNode(int i) {
        super(null);
        this.result = i;
    }

    /**
     * Returning this unchanged is what lets later comparisons in a chain be skipped once an
     * outcome exists.
     */
    @Override
    public final CompareChain compareInts(int i, int i2) {
        return this;
    }

    @Override
    public final CompareChain compareObjects(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final CompareChain compareFalseFirst(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final CompareChain compareTrueFirst(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final int result() {
        return this.result;
    }
}
