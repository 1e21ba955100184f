// Stands in for Google Play services' internals: DialogRedirect's redirect.
package app.core;

public abstract class RedirectAction {
    public abstract void run();
}
