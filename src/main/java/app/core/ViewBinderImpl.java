package app.core;

/**
 * The About screen's presenter: on each start it asks the provider for the text and hands it to
 * the screen as data or as an error.
 */
public final class ViewBinderImpl implements Presenter, SensorInfoProvider.Callback {
    private final SensorInfoProvider provider;
    private DataCallback view;

    public ViewBinderImpl(SensorInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public void attachView(Object view) {
        // The view must implement DataCallback, or this cast throws ClassCastException.
        this.view = (DataCallback) view;
    }

    @Override
    public void onStart(boolean firstStart) {
        // The provider may answer within this call, so attachView must come before onStart.
        provider.addCallback(this);
    }

    @Override
    public void onStop() {
        provider.removeCallback(this);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onSuccess(String info) {
        // Valid only between attachView and detachView, while view is set.
        view.onDataReady(info);
    }

    @Override
    public void onFailure(String info) {
        view.onDataError(info);
    }
}
