// Stands in for the Google Mobile Ads SDK's internals: a native ad's AdChoices info.
package app.core;

public interface AdChoicesInfo {
}
