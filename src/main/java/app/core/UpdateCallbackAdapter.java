/*
 * Response callback that forwards update start, failure and response events to the presenter held
 * in presenterRef.
 */
package app.core;

public final class UpdateCallbackAdapter extends ResponseCallback {
    public final PresenterRef presenterRef;

    public UpdateCallbackAdapter(UpdateState state, PresenterRef presenterRef, UpdateViewModel vm) {
        this.presenterRef = presenterRef;
    }

    /**
     * The presenter is read from presenterRef on each event, so whatever it holds at that moment
     * receives the call; if it is not an UpdatePresenter, the cast throws ClassCastException.
     */
    @Override
    public final void onStart() {
        ((UpdatePresenter) this.presenterRef.presenter).onUpdateStarted();
    }

    @Override
    public final void onFailure(String error) {
        ((UpdatePresenter) this.presenterRef.presenter).onUpdateFailed(0, error);
    }

    @Override
    public final void onResponse(UpdateResponse response) {
        ((UpdatePresenter) this.presenterRef.presenter).onUpdateResponse(response);
    }
}
