// Stands in for the Google Mobile Ads SDK's internals: a native ad loader's listener (unified native ads).
package app.core;

public interface NetworkHandler {
}
