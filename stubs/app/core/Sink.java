// Stands in for the Google Mobile Ads SDK's internals: takes results.
package app.core;

public interface Sink {
    void emit(Object value);
}
