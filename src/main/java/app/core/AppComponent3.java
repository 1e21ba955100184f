package app.core;

/**
 * The screens' view component, held by the screens that are handed one.
 */
public interface AppComponent3 {
}
