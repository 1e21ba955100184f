// Stands in for an update-check library's internals: the answer to an update check.
package app.core;

public interface UpdateResponse {
}
