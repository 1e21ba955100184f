// Stands in for the Google Mobile Ads SDK's internals: a function over a value.
package app.core;

public interface ValueFunction {
    Object apply(Object value);
}
