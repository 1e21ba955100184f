// Stands in for Guava's internals: ComparisonChain.
package app.core;

import java.util.Comparator;

/**
 * Unlike Guava, no start() factory builds a chain here.
 */
public abstract class CompareChain {
    public CompareChain(Object unused) {
    }

    public abstract CompareChain compareInts(int left, int right);

    public abstract CompareChain compareObjects(Object left, Object right, Comparator comparator);

    public abstract CompareChain compareFalseFirst(boolean left, boolean right);

    public abstract CompareChain compareTrueFirst(boolean left, boolean right);

    public abstract int result();
}
