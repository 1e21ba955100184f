// Stands in for Google Play services' internals: the status callback binder stub.
package app.core;

public class StatusCallback {
}
