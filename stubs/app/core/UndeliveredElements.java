// Stands in for kotlinx.coroutines' internals: bindCancellation, an undelivered-element handler bound to its element.
package app.core;

import kotlin.jvm.functions.Function1;

public final class UndeliveredElements {
    public static Function1 bindCancellation(Function1 onUndeliveredElement, Object element, Object context) {
        // Throws straight out; kotlinx.coroutines reports it to the context.
        return cause -> onUndeliveredElement.invoke(element);
    }
}
