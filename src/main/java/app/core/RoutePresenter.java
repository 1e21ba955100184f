package app.core;

/**
 * The settings screen's presenter.
 */
public interface RoutePresenter extends Presenter {
}
