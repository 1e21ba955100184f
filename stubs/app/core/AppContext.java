// Stands in for the Google Mobile Ads SDK's internals: the app context part of the components.
package app.core;

public interface AppContext {
}
