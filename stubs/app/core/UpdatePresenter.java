// Stands in for an update-check library's internals: the presenter told of an update check.
package app.core;

public interface UpdatePresenter {
    void onUpdateStarted();

    void onUpdateFailed(int code, String error);

    void onUpdateResponse(UpdateResponse response);
}
