// Stands in for kotlinx.coroutines' internals: NodeList, a job's completion handlers.
package app.core;

public final class HandlerList extends ListNode {
}
