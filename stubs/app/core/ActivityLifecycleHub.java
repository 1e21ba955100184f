// Stands in for the Google Mobile Ads SDK's internals: the hub that fans activity lifecycle events out.
package app.core;

public interface ActivityLifecycleHub {
}
