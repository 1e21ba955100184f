// Stands in for the Google Mobile Ads SDK's internals: told of a response.
package app.core;

public interface ResponseListener {
    void onResponse(Response response);
}
