// Stands in for an update-check library's internals: the callback of an update request.
package app.core;

public abstract class ResponseCallback {
    public abstract void onStart();

    public abstract void onFailure(String error);

    public abstract void onResponse(UpdateResponse response);
}
