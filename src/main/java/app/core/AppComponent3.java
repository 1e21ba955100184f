package app.core;

/**
 * Makes a screen's presenter: each screen's module supplies one for its presenter type, and the
 * screen's base class asks it for the presenter its loader keeps.
 */
public interface AppComponent3<P> {
    /**
     * P is the screen's presenter type.
     */
    P getViewBinder();
}
