package app.core;

import android.content.Context;

import androidx.loader.content.Loader;

/**
 * Keeps one Presenter across configuration changes: the first load creates it with the factory,
 * later starts deliver the same one, and a reset drops it.
 */
public final class PresenterLoader extends Loader<Presenter> {
    private final PresenterFactory factory;
    private Presenter presenter;

    public PresenterLoader(Context context, PresenterFactory factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        // A kept presenter is delivered as it is, so its state survives a configuration change.
        if (this.presenter != null) {
            deliverResult(this.presenter);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        this.presenter = this.factory.createPresenter();
        deliverResult(this.presenter);
    }

    @Override
    protected void onReset() {
        // The next start after a reset builds a fresh presenter with the factory.
        this.presenter = null;
    }
}
