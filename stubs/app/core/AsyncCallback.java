// Stands in for the Google Mobile Ads SDK's internals: a future's callback.
package app.core;

public interface AsyncCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
