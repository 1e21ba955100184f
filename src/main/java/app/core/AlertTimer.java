package app.core;

/**
 * The alert rules screen's presenter. Despite its name, updateLastShowTime deletes the stored rule
 * whose id it is given (the screen's delete confirmation calls it).
 */
public interface AlertTimer extends Presenter {
  void updateLastShowTime(long lastShowTime);
}
