// Stands in for Google Play services' internals: a script string value.
package app.core;

public class StringValue extends UndefinedValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
