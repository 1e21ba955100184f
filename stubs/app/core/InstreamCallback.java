// Stands in for the Google Mobile Ads SDK's internals: the in-stream ad load callback.
package app.core;

public interface InstreamCallback {
    void onResult(Response response);

    void onAdSuccess(AdResult adResult);

    void onAdFailed(int errorCode);
}
