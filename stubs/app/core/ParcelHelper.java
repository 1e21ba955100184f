// Stands in for ExoPlayer's internals: the constructor token of a parcelable entry.
package app.core;

public final class ParcelHelper {
}
