// Stands in for Coil's internals: Scale.
package app.core;

public enum Scale {
    FILL,
    FIT
}
