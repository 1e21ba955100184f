// Stands in for Google Play services' internals: the status of a result.
package app.core;

public interface ResultStatus {
}
