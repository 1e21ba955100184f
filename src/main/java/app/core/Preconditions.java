/*
 * Static argument checks that throw with descriptive messages. checkEntryNotNull tests the key
 * first, so when both are null the key message is used. checkNonNegative returns its input when it
 * is zero or more; checkNonNegative(-2, "size") throws "size cannot be negative but was: -2".
 */
package app.core;

public abstract class Preconditions {
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
