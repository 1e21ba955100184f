// Stands in for Google Play services' internals: a location listener binder.
package app.core;

public interface LocationReceiver {
}
