package app.core;

import java.util.List;

/**
 * Loads the history rows the graph shows: those of the last given hours, of one place or of all.
 */
public class HistoryGraphPresenter implements Presenter {

    private final AsyncDaoWrapper history;
    /**
     * The field is volatile because the query callback reads it on the database thread while
     * detachView clears it on the main thread.
     */
    private volatile HistoryGraphView view;

    public HistoryGraphPresenter(AsyncDaoWrapper history) {
        this.history = history;
    }

    @Override
    public void attachView(Object view) {
        this.view = (HistoryGraphView) view;
    }

    @Override
    public void onStart(boolean firstStart) {
        if (view != null) {
            view.loadAd();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        view = null;
    }

    /** A null place name loads every place's rows. */
    public void loadChart(int hours, String placeName) {
        if (view != null) {
            view.showLoading();
        }
        HistoryRowsCallback<List<HistoryEntity>> callback = rows -> {
            // Reading view once into a local means a detach between the check and the calls cannot
            // null it midway.
            HistoryGraphView target = view;
            if (target != null) {
                target.showHistory(rows);
                target.onDataDelivered();
            }
        };
        long since = PressureHelper.getTimestampHoursAgo(hours);
        // A null place goes to the unfiltered query, because binding null to loc_id = ? would
        // match no rows.
        if (placeName == null) {
            history.loadSinceAsync(callback, since);
        } else {
            history.loadSinceForPlaceAsync(callback, since, placeName);
        }
    }
}
