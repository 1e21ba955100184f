// Stands in for the Google Mobile Ads SDK's internals: a clock.
package app.core;

public interface ClockSource {
}
