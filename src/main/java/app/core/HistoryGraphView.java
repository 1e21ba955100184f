package app.core;

import java.util.List;

/**
 * What the history graph's presenter asks of its screen.
 */
public interface HistoryGraphView {
    void showLoading();

    void loadAd();

    /** The rows of the chosen range, oldest first; may be called off the main thread. */
    void showHistory(List<HistoryEntity> history);

    /**
     * This is called after showHistory for the same rows, on the same thread.
     */
    void onDataDelivered();
}
