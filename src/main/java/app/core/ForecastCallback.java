package app.core;

/**
 * Receives the forecast reading for the current hour, or the news that there is none.
 */
public interface ForecastCallback {
    void onSuccess(HistoryEntity current);

    /**
     * This carries no reason, so the caller learns only that there is no reading.
     */
    void onFailure();
}
