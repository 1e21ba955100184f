// Stands in for the IAB Open Measurement SDK's internals: AdSession.
package app.core;

public interface AdSession {
}
