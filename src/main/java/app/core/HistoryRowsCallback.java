package app.core;

import java.util.List;

/**
 * Receives the history rows a query found, on the database executor thread. Used raw by the
 * services and workers, whose lambdas then take a plain List.
 */
public interface HistoryRowsCallback<T extends List<?>> {
    /**
     * This runs on the database executor thread, so any view work must be moved to the main
     * thread.
     */
    void onResult(T result);
}
