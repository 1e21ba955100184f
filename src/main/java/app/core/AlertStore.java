package app.core;

import java.util.ArrayList;

/**
 * Loads alert rules and, through deleteRule, deletes the rule with the given id.
 */
public interface AlertStore {
  /**
   * Receives the loaded rules; AlertPresenter passes them to setRules and then hides progress.
   */
  interface LoadCallback {
    /**
     * The list is a raw type; callers cast its elements themselves.
     */
    void onAlertsLoaded(ArrayList alerts);
  }

  void loadAlerts(AlertStore.LoadCallback callback);

  void deleteRule(long id);

}
