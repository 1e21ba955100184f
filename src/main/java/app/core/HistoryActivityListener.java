/*
 * Callback contract through which a HistoryActivity is handed to an implementer.
 */
package app.core;

import com.garteno.thermometerplus.view.impl.HistoryActivity;

public interface HistoryActivityListener {

    void onAttach(HistoryActivity activity);
}
