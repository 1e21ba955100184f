// Stands in for Google Play services' internals: the location result callback binder.
package app.core;

public interface LocationResultCallback {
}
