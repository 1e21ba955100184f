// Stands in for the Google Mobile Ads SDK's internals: the user id.
package app.core;

public class SdkIdentity {
    public String userId;
}
