// Stands in for the Google Mobile Ads SDK's internals: a custom template's click listener.
package app.core;

public interface ParamHandler {
}
