// Stands in for the Google Mobile Ads SDK's internals: the SDK's exception reporter.
package app.core;

public final class Telemetry {
    public static ErrorReporter exceptionReporter() {
        return ErrorReporter.getInstance();
    }
}
