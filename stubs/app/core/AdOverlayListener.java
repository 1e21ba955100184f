// Stands in for the Google Mobile Ads SDK's internals: told about ad overlay events.
package app.core;

public interface AdOverlayListener {
}
