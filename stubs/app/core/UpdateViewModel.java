// Stands in for an update-check library's internals: the view model of an update check.
package app.core;

public interface UpdateViewModel {
}
