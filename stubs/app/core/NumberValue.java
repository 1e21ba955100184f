// Stands in for Google Play services' internals: a script number value.
package app.core;

public class NumberValue extends UndefinedValue {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }
}
