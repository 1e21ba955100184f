// Stands in for androidx.appcompat's internals: ActionBar.
package app.core;

public interface SupportActionBar {
}
