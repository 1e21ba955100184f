// Stands in for the Google Mobile Ads SDK's internals: a custom template's load listener.
package app.core;

public interface ValueHandler {
}
