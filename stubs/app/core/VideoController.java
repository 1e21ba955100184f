// Stands in for the Google Mobile Ads SDK's internals: a native ad's video controller.
package app.core;

public interface VideoController {
}
