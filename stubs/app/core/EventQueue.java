// Stands in for an unidentified library's internals: the queue an event comparator orders.
package app.core;

public interface EventQueue {
}
