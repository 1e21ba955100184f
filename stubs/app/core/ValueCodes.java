// Stands in for protobuf-lite's internals: a generated enum's forNumber (number + 1 for a known number, 0 for none).
package app.core;

public final class ValueCodes {
    public static int forNumber(int number) {
        // Every non-negative number counts as known, unlike generated enums.
        return number >= 0 ? number + 1 : 0;
    }
}
