/*
 * Holds the repository and the attached view, but does nothing on start or stop.
 */
package app.core;

/**
 * Keeps the attached settings screen between attachView and detachView.
 */
public final class RoutePresenterImpl implements RoutePresenter {

    private final RouteRepository repository;
    /**
     * Untyped because attachView accepts any object. It is cleared on detach so the screen is not
     * kept alive.
     */
    private Object view;

    public RoutePresenterImpl(RouteRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(Object view) {
        this.view = view;
    }

    @Override
    public void onStart(boolean firstStart) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        view = null;
    }
}
