// Stands in for an unidentified library's internals: what a task result is made from.
package app.core;

public interface TaskSource {
}
