// Stands in for kotlinx.coroutines' internals: AbstractSendChannel, which keeps the channel's queue.
package app.core;

import kotlin.jvm.functions.Function1;

public abstract class ChannelBase {
    public final Function1 onUndeliveredElement;
    private final ListNode queue = new ListNode();

    public ChannelBase(Function1 onUndeliveredElement) {
        this.onUndeliveredElement = onUndeliveredElement;
    }

    public final ListNode getQueue() {
        return queue;
    }

    public abstract Object receiveValue();

    // The first waiting sender, taken off the queue; null when none waits.
    public ClosedToken takeFirstSend() {
        synchronized (ListNode.class) {
            ListNode first = queue.getNextNode();
            if (first == queue || !(first instanceof ClosedToken)) {
                return null;
            }
            first.remove();
            return (ClosedToken) first;
        }
    }

    public PollResult poll() {
        Object value = receiveValue();
        return value == EmptyMarker.EMPTY ? null : new PollResult(value);
    }
}
