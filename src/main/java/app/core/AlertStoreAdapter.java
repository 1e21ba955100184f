package app.core;

/**
 * Forwards AlertStore2 calls to a RuleRepository.
 */
public final class AlertStoreAdapter implements AlertStore2 {

  public RuleRepository store;

  public AlertStoreAdapter(RuleRepository store) {
    this.store = store;
  }

  @Override public void updateLastShowTime(long lastShowTime) {
    this.store.deleteById(lastShowTime);
  }

  @Override public void loadAlerts(LoadCallback callback) {
    // Calls back on the caller's thread before returning, not later.
    callback.onAlertsLoaded(store.getAlerts());
  }
}
