// Stands in for Coil's internals: Tags, with its empty instance.
package app.core;

public final class Tags {
    public static final Tags EMPTY = new Tags();
}
