/*
 * Flag subclass for boolean values; its factory passes kind 1 along with the key and the boxed
 * default.
 */
package app.core;

public final class BooleanFlag extends Flag {
    public BooleanFlag(String key, Object defaultValue, int kind) {
        super(key, defaultValue, kind);
    }

    public static Flag createBooleanFlag(String key, boolean defaultValue) {
        return new BooleanFlag(key, defaultValue, 1);
    }
}
