package app.core;

import java.util.ArrayList;

/**
 * Loads alert rules and, through updateLastShowTime, deletes the rule with the given id.
 */
public interface AlertStore2 {
  interface LoadCallback {
    /**
     * The list is a raw type; callers cast its elements themselves.
     */
    void onAlertsLoaded(ArrayList alerts);
  }

  void loadAlerts(AlertStore2.LoadCallback callback);

  void updateLastShowTime(long lastShowTime);

}
