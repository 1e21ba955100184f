// Stands in for Google Play services' internals: ICancelToken.
package app.core;

public interface CancelToken {
}
