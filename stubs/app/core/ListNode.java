// Stands in for kotlinx.coroutines' internals: LockFreeLinkedListNode, a node of a circular doubly linked list
// (here guarded by one lock); and Guava's ToStringHelper.ValueHolder, a value in a null-ended singly linked list.
package app.core;

public class ListNode {
    public ListNode next;
    private ListNode prev;
    public Object value;

    // An empty circular list: the node links to itself.
    public ListNode() {
        next = this;
        prev = this;
    }

    // A value holder that ends a singly linked list.
    public ListNode(Object value) {
        this.value = value;
    }

    public ListNode getPrevNode() {
        synchronized (ListNode.class) {
            return prev;
        }
    }

    // Links node between this and next, if next still follows this.
    public boolean addNext(ListNode node, ListNode next) {
        synchronized (ListNode.class) {
            if (this.next != next) {
                return false;
            }
            node.prev = this;
            node.next = next;
            next.prev = node;
            this.next = node;
            return true;
        }
    }

    // 1 added, 2 the condition failed, 0 the list changed meanwhile.
    public int tryCondAddNext(ListNode node, ListNode next, ConditionalAddOp condition) {
        synchronized (ListNode.class) {
            if (this.next != next) {
                return 0;
            }
            if (condition.prepare(this) != null) {
                return 2;
            }
            return addNext(node, next) ? 1 : 0;
        }
    }

    public ListNode getNextNode() {
        synchronized (ListNode.class) {
            return next;
        }
    }

    public boolean remove() {
        synchronized (ListNode.class) {
            if (next == this) {
                return false;
            }
            prev.next = next;
            next.prev = prev;
            next = this;
            prev = this;
            return true;
        }
    }

    public abstract static class ConditionalAddOp {
        public final ListNode newNode;

        public ConditionalAddOp(ListNode newNode) {
            this.newNode = newNode;
        }

        public abstract Object prepare(Object affected);
    }

    public interface PrepareOp {
    }
}
