// Stands in for the Google Mobile Ads SDK's internals: provides the SDK version information.
package app.core;

public interface VersionInfoModule {
    SdkVersionInfo versionInfo();
}
