/*
 * Implements AlertStore by passing deletions and alert loading to the RuleRepository given at
 * construction, which stays in a public, reassignable field.
 */
package app.core;

/**
 * Forwards AlertStore calls to a RuleRepository.
 */
public final class AlertStoreAdapter implements AlertStore {

  public RuleRepository store;

  public AlertStoreAdapter(RuleRepository store) {
    this.store = store;
  }

  @Override public void deleteRule(long id) {
    this.store.deleteRule(id);
  }

  /**
   * Invokes the callback synchronously with the repository's alerts, before this method returns.
   */
  @Override public void loadAlerts(LoadCallback callback) {
    callback.onAlertsLoaded(store.getAlerts());
  }
}
