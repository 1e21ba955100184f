// Stands in for the Google Mobile Ads SDK's internals: takes a value.
package app.core;

public interface ValueConsumer {
    void accept(Object value);
}
