// Stands in for the Google Mobile Ads SDK's internals: turns a value into a future.
package app.core;

public interface AsyncTransform {
    FutureValue apply(Object value);
}
