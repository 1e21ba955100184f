package app.core;

/**
 * Makes the Presenter that a {@link PresenterLoader} keeps.
 */
public interface PresenterFactory {
    /**
     * Called from the loader's onForceLoad, which runs when it holds no presenter.
     */
    Presenter createPresenter();
}
