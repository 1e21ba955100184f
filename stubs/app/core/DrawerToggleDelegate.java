// Stands in for androidx.appcompat's internals: ActionBarDrawerToggle.Delegate.
package app.core;

public interface DrawerToggleDelegate {
}
