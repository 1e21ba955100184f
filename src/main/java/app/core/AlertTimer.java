package app.core;

/**
 * Contract for anything that records the last alert display time.
 */
public interface AlertTimer extends BaseContract {
  void updateLastShowTime(long lastShowTime);
}
