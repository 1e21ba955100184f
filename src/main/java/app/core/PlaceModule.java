package app.core;

import android.content.Context;

/**
 * The history graph's module: supplies the source of its presenter.
 */
public final class PlaceModule {

    private final Context context;

    public PlaceModule(Context context) {
        this.context = context;
    }

    /** Each call makes a presenter over the history database. */
    public AppComponent3<HistoryGraphPresenter> providePresenterComponent() {
        // Each call builds its own AsyncDaoWrapper too, so presenters share no wrapper.
        return () -> new HistoryGraphPresenter(new AsyncDaoWrapper(context));
    }
}
