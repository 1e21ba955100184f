// Stands in for Google Play services' internals: what a task result is delivered to.
package app.core;

public interface ResultTarget {
}
