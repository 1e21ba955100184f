// Stands in for the Google Mobile Ads SDK's internals: the app configuration with its version.
package app.core;

public class AppConfig {
    public String version;
}
