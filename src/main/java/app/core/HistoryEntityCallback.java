package app.core;

/**
 * Receives the newest history row, or null when there is none.
 */
public interface HistoryEntityCallback {
    /**
     * value is null when the table is empty, so check it before reading fields.
     */
    void onResult(HistoryEntity value);
}
