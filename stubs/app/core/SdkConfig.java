// Stands in for the Google Mobile Ads SDK's internals: the API key.
package app.core;

public class SdkConfig {
    public String apiKey;
}
