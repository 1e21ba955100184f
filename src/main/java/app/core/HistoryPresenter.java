/*
 * Keeps the history list screen in a volatile field, because the database callback reads it from
 * another thread. Each start asks for all rows afresh, and delete passes only the id to the
 * wrapper's deleteAsync.
 */
package app.core;

import com.garteno.thermometerplus.view.impl.HistoryActivity;

import java.util.List;

/**
 * The history list's presenter: hands every stored row to the attached screen on each start and
 * deletes single rows.
 */
public class HistoryPresenter implements Presenter, HistoryActivityListener {

    private final AsyncDaoWrapper history;
    private volatile HistoryActivity activity;

    public HistoryPresenter(AsyncDaoWrapper history) {
        this.history = history;
    }

    @Override
    public void attachView(Object view) {
        onAttach((HistoryActivity) view);
    }

    @Override
    public void onAttach(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean firstStart) {
        history.loadAllAsync(new HistoryRowsCallback<List<HistoryEntity>>() {
            @Override
            public void onResult(List<HistoryEntity> rows) {
                // The field is read once, so a detach on the main thread between the null check
                // and the use cannot leave a null here.
                HistoryActivity target = activity;
                if (target != null) {
                    // The callback runs on the database executor thread, so the rows are handed to
                    // the screen on its UI thread.
                    target.runOnUiThread(() -> target.showRows(rows));
                }
            }
        });
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        activity = null;
    }

    public void delete(long id) {
        history.deleteAsync(id);
    }
}
