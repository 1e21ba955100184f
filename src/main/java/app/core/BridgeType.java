/*
 * Lists the bridge kinds, each with a lowercase string value that toString returns instead of the
 * constant name.
 */
package app.core;

public enum BridgeType {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    BridgeType(String v) {
        value = v;
    }

    @Override
    public final String toString() {
        return value;
    }
}
