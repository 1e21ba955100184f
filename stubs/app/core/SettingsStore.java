// Stands in for a Dagger-built component's settings part.
package app.core;

public interface SettingsStore {
}
