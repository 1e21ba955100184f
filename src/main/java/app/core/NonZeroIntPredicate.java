/*
 * Accepts an int when ValueCodes.forNumber maps it to anything other than zero, through one shared
 * INSTANCE.
 */
package app.core;

public final class NonZeroIntPredicate implements IntValidator {
    public static final IntValidator INSTANCE = new NonZeroIntPredicate();

    @Override
    public final boolean test(int number) {
        return ValueCodes.forNumber(number) != 0;
    }
}
