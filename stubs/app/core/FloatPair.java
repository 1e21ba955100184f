// Stands in for Google Play services' internals: a parcel of an int and an optional float.
package app.core;

public class FloatPair {
    public final int type;
    public final Float value;

    public FloatPair(int type, Float value) {
        this.type = type;
        this.value = value;
    }
}
