// Stands in for an update-check library's internals: the holder of the presenter a callback reports to.
package app.core;

public final class PresenterRef {
    public Object presenter;
}
