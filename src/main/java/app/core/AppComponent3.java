package app.core;

/**
 * The screen-level graph a fragment is injected with.
 */
public interface AppComponent3 {
}
