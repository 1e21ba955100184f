/*
 * Hands history-table work to the shared AppDatabase executor so that each query or write runs off
 * the calling thread. Each public async method wraps a private worker, and that worker calls the
 * callback on the executor thread, not on the caller's thread. insert, loadSince, loadHistory,
 * loadSinceForPlace and loadHistoryForPlace only forward to the async methods. A null callback
 * skips the query, and a null item is not inserted. getLatestReading and getPreviousReading are
 * the exceptions: they query the DAO directly on the caller's thread.
 */
package app.core;

import android.content.Context;

import com.garteno.thermometerplus.data.AppDatabase;

import java.util.List;

/**
 * Runs history DAO operations on the database executor and reports
 * results through the given callbacks.
 */
public class AsyncDaoWrapper {

    /**
     * Resolved once in the constructor. The executor workers and the two synchronous reading
     * getters all share this one DAO.
     */
    public HistoryDao dao;

    public AsyncDaoWrapper(Context context) {
        this.dao = AppDatabase.getDatabase(context).weatherDao();
    }

    public void saveAsync(final HistoryEntity item) {
        AppDatabase.executor.execute(() -> saveItem(item));
    }

    /**
     * Overloads by callback type. Both this overload and the HistoryEntityCallback one end in
     * dao.getLatest().
     */
    public void loadLatestAsync(final LatestRowCallback callback) {
        AppDatabase.executor.execute(() -> loadLatest(callback));
    }

    public void loadSinceForPlaceAsync(final HistoryRowsCallback callback, final long since, final String place) {
        AppDatabase.executor.execute(() -> loadRowsSinceForPlace(callback, since, place));
    }

    public void loadSinceAsync(final HistoryRowsCallback callback, final long since) {
        AppDatabase.executor.execute(() -> loadRowsSince(callback, since));
    }

    public void loadAllAsync(final HistoryRowsCallback callback) {
        AppDatabase.executor.execute(() -> loadAll(callback));
    }

    public void loadLatestAsync(final HistoryEntityCallback callback) {
        AppDatabase.executor.execute(() -> loadLatest(callback));
    }

    /**
     * Same as saveAsync: fire-and-forget, with no completion callback.
     */
    public void insert(final HistoryEntity item) {
        saveAsync(item);
    }

    public void loadSince(final HistoryRowsCallback callback, final long since) {
        loadSinceAsync(callback, since);
    }

    /**
     * Behaves the same as loadSince; both pass straight to loadSinceAsync.
     */
    public void loadHistory(final HistoryRowsCallback callback, final long since) {
        loadSinceAsync(callback, since);
    }

    public void loadSinceForPlace(final HistoryRowsCallback callback, final long since, final String place) {
        loadSinceForPlaceAsync(callback, since, place);
    }

    public void loadHistoryForPlace(final HistoryRowsCallback callback, final long since, final String place) {
        loadSinceForPlaceAsync(callback, since, place);
    }

    /**
     * No callback, so callers cannot tell when the row is gone, or whether any row had that id.
     */
    public void deleteAsync(final long id) {
        AppDatabase.executor.execute(() -> deleteById(id));
    }

    public void clearAsync() {
        AppDatabase.executor.execute(() -> clearAll());
    }

    /**
     * Blocks the caller while the DAO runs. It looks for a row at exactly the timestamp
     * PressureHelper gives for hoursAgo. It returns 0 when no row matches, so a stored reading of
     * 0 looks the same as a missing one.
     */
    public float getLatestReading(int hoursAgo) {
        HistoryEntity latest = dao.findByTimestamp(PressureHelper.getTimestampHoursAgo(hoursAgo));
        return latest != null ? latest.getTemperature() : 0;
    }

    public float getPreviousReading(int hoursAgo) {
        // Unlike getLatestReading, this takes the newest row before the timestamp rather than one
        // at it, and it also falls back to 0.
        HistoryEntity previous = dao.findLatestBefore(PressureHelper.getTimestampHoursAgo(hoursAgo));
        return previous != null ? previous.getTemperature() : 0;
    }

    private void loadAll(final HistoryRowsCallback callback) {
        if (callback != null) {
            // Callers want every row, oldest first; the list is empty when the table is.
            List<HistoryEntity> result = dao.getAll();
            callback.onResult(result);
        }
    }

    private void loadLatest(final HistoryEntityCallback callback) {
        if (callback != null) {
            callback.onResult(dao.getLatest());
        }
    }

    private void deleteById(long id) {
        dao.deleteById(id);
    }

    private void clearAll() {
        dao.deleteAll();
    }

    /**
     * A null item is dropped silently, and no error reaches the caller.
     */
    private void saveItem(final HistoryEntity item) {
        if (item != null) {
            dao.insert(item);
        }
    }

    private void loadLatest(final LatestRowCallback callback) {
        if (callback != null) {
            // Callers want the newest row only; it is null when the table is empty.
            final HistoryEntity latest = dao.getLatest();
            callback.onResult(latest);
        }
    }

    private void loadRowsSinceForPlace(final HistoryRowsCallback callback, final long since, final String place) {
        if (callback != null) {
            // The rows created since then at that place, oldest first.
            List<HistoryEntity> entities = dao.getSinceForPlace(since, place);
            callback.onResult(entities);
        }
    }

    private void loadRowsSince(final HistoryRowsCallback callback, final long since) {
        if (callback != null) {
            // The rows created since then, oldest first.
            List<HistoryEntity> entities = dao.getSince(since);
            callback.onResult(entities);
        }
    }

}
