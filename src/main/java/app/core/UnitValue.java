/*
 * Single shared instance whose string form is always "kotlin.Unit".
 */
package app.core;

public final class UnitValue {
    public static final UnitValue instance = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
