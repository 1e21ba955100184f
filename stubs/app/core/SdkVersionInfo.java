// Stands in for the Google Mobile Ads SDK's internals: the SDK's version information parcel.
package app.core;

public interface SdkVersionInfo {
}
