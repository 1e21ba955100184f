// Stands in for Coil's internals: Parameters, with its empty instance.
package app.core;

public final class Parameters {
    public static final Parameters EMPTY = new Parameters();
}
