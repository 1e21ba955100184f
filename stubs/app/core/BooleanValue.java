// Stands in for Google Play services' internals: a script boolean value.
package app.core;

public class BooleanValue extends UndefinedValue {
    public final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }
}
