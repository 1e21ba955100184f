// Stands in for the Google Mobile Ads SDK's internals: takes a value (a Bundle to fill).
package app.core;

public interface BundleConsumer {
    void accept(Object value);
}
