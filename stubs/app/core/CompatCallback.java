// Stands in for androidx.appcompat's internals: AppCompatCallback.
package app.core;

public interface CompatCallback {
}
