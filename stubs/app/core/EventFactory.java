// Stands in for the Google Mobile Ads SDK's internals: provides the events part.
package app.core;

public interface EventFactory {
    Object get();
}
