// Stands in for an update-check library's internals: the state of an update check.
package app.core;

public interface UpdateState {
}
