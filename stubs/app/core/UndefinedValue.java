// Stands in for Google Play services' internals: a tag-manager script value, with the undefined and null values.
package app.core;

public class UndefinedValue {
    public static final UndefinedValue INSTANCE = new UndefinedValue();
    public static final UndefinedValue NULL_VALUE = new UndefinedValue();
    public static final UndefinedValue MISSING_ENTITY = INSTANCE;
    public static final UndefinedValue MISSING_STRING = new StringValue("");
}
