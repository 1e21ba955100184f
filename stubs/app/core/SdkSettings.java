// Stands in for the Google Mobile Ads SDK's internals: the endpoint.
package app.core;

public class SdkSettings {
    public Object endpoint;
}
