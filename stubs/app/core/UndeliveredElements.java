// Stands in for kotlinx.coroutines' internals: bindCancellation, an undelivered-element handler bound to its element.
package app.core;

public final class UndeliveredElements {
    public static Callback bindCancellation(Callback onUndeliveredElement, Object element, Object context) {
        return cause -> onUndeliveredElement.invoke(element);
    }
}
