// Stands in for the Google Mobile Ads SDK's internals: makes the settings part.
package app.core;

public interface SettingsFactory {
    Object create();
}
