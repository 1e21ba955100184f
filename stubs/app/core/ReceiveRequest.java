// Stands in for kotlinx.coroutines' internals: Receive, a waiting receiver in a channel's queue.
package app.core;

public abstract class ReceiveRequest extends ListNode {
    public abstract void completeResume(Object value);

    public abstract Symbol tryResume(Object value, ListNode.PrepareOp prepareOp);
}
