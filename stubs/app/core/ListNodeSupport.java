// Stands in for kotlinx.coroutines' internals: CONDITION_FALSE of the linked list.
package app.core;

public final class ListNodeSupport {
    private static final Symbol CONDITION_FALSE = new Symbol("CONDITION_FALSE");

    public static Object conditionFalse() {
        return CONDITION_FALSE;
    }
}
