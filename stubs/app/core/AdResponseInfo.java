// Stands in for the Google Mobile Ads SDK's internals: the parsed ad response (orientation, response id, request ids).
package app.core;

public class AdResponseInfo {
    public boolean overlayFlag;
    public int orientation;
    public String responseId;
    public RequestIds requestIds;
    public boolean useSettings;
}
