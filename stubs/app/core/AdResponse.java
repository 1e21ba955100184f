// Stands in for the Google Mobile Ads SDK's internals: an ad response for one adapter.
package app.core;

public class AdResponse {
    public Object adapterOptions;
    public String bidResponse;
    public Object serverParameters;
}
