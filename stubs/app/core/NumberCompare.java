// Stands in for Kotlin's internals: Double.compare.
package app.core;

public final class NumberCompare {
    public static int compare(double first, double second) {
        return Double.compare(first, second);
    }
}
