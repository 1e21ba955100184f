package app.core;

import java.util.ArrayList;

/**
 * The alert rules screen's presenter: loads the stored rules into the view when the screen starts,
 * and deletes a rule by its id.
 */
public final class AlertPresenter implements AlertListPresenter {

    private final AlertStore store;
    private AlertView view;

    public AlertPresenter(AlertStore store) {
        this.store = store;
    }

    @Override
    public void attachView(Object view) {
        // Throws ClassCastException unless the attached object implements AlertView.
        this.view = (AlertView) view;
    }

    @Override
    public void onStart(boolean firstStart) {
        view.showProgress();
        // The callback reads the view field when it fires, so the view must still be attached
        // then. After detachView it is null.
        store.loadAlerts(alerts -> {
            // Unchecked cast; a non-AlertInfo element fails only when the view reads it.
            view.setRules((ArrayList<AlertInfo>) alerts);
            view.hideProgress();
        });
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void deleteRule(long id) {
        // The view is not refreshed; the list changes on the next onStart.
        store.deleteRule(id);
    }
}
