// Stands in for the Google Mobile Ads SDK's internals: the ids of an ad request.
package app.core;

public class RequestIds {
    public String primaryId;
    public String secondaryId;
}
