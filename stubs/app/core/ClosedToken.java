// Stands in for kotlinx.coroutines' internals: Send, a waiting sender in a channel's queue (Closed is one).
package app.core;

public abstract class ClosedToken extends ListNode {
    public abstract Object tryResumeSend(Object otherOp);

    public abstract void completeResumeSend();

    public abstract Object getPollResult();

    public abstract void undeliveredElement();
}
