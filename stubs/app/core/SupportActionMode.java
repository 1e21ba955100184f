// Stands in for androidx.appcompat's internals: ActionMode with its Callback.
package app.core;

public interface SupportActionMode {
    interface Callback {
    }
}
