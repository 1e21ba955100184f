package app.core;

/**
 * Receives the newest history row, or null when there is none. Callers implement either name.
 */
public interface LatestRowCallback {
    default void onResult(HistoryEntity value) {
        onLoaded(value);
    }

    /**
     * The default does nothing, so implementing neither method drops the row. Overriding onResult
     * bypasses onLoaded.
     */
    default void onLoaded(HistoryEntity value) {
    }
}
