// Stands in for the Google Mobile Ads SDK's internals: a native ad loader's listener (one ad type).
package app.core;

public interface SessionHandler {
}
