// Stand-in for the Mobile Ads SDK's AdError reported when a full-screen ad cannot be shown.
package app.core;

public class AdShowError extends AdError {
    public AdShowError(int code, String message) {
        super(code, message);
    }
}
