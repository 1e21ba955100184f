package app.core;

/**
 * The alert rules screen's presenter. deleteRule deletes the stored rule whose id it is given (the
 * screen's delete confirmation calls it).
 */
public interface AlertListPresenter extends Presenter {
  /**
   * Only deletes; the presenter does not reload the list afterwards.
   */
  void deleteRule(long id);
}
