/*
 * Wraps a platform DisplayCutout so callers can read its four safe insets on any API level. Each
 * getter returns 0 below API 28 and otherwise forwards to Api28Helper, the only code that calls
 * the cutout's own methods. Instances come only from wrap, which turns a null cutout into a null
 * wrapper. Equality and hashing delegate to the wrapped cutout.
 */
package app.core;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class DisplayCutoutCompat {
  private final DisplayCutout displayCutout;

  private DisplayCutoutCompat(DisplayCutout displayCutout) {
    this.displayCutout = displayCutout;
  }

  public int getSafeInsetLeft() {
    int result = 0;
    // The version check has to come before the helper call, so below API 28 the inset methods are
    // never reached and the result stays 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      result = Api28Helper.getSafeInsetLeft(displayCutout);
    }
    return result;
  }

  public int getSafeInsetTop() {
    int result = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      result = Api28Helper.getSafeInsetTop(displayCutout);
    }
    return result;
  }

  public int getSafeInsetRight() {
    int result = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      result = Api28Helper.getSafeInsetRight(displayCutout);
    }
    return result;
  }

  public int getSafeInsetBottom() {
    int result = 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      result = Api28Helper.getSafeInsetBottom(displayCutout);
    }
    return result;
  }

  public static DisplayCutoutCompat wrap(DisplayCutout cutoutObject) {
    return cutoutObject == null ? null : new DisplayCutoutCompat(cutoutObject);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The class is final, so comparing exact classes gives the same answer as instanceof and keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DisplayCutoutCompat that = (DisplayCutoutCompat) o;
    return ObjectsCompat.equals(displayCutout, that.displayCutout);
  }

  @Override
  public int hashCode() {
    return displayCutout == null ? 0 : displayCutout.hashCode();
  }

  @Override
  public String toString() {
    return "DisplayCutoutCompat{" + displayCutout + "}";
  }

  /**
   * Groups the direct calls to API 28 methods so that each call site can guard them with a version
   * check; the helper does no checking of its own.
   */
  public abstract static class Api28Helper {
    public static int getSafeInsetLeft(DisplayCutout cutout) {
      return cutout.getSafeInsetLeft();
    }

    public static int getSafeInsetTop(DisplayCutout cutout) {
      return cutout.getSafeInsetTop();
    }

    public static int getSafeInsetRight(DisplayCutout cutout) {
      return cutout.getSafeInsetRight();
    }

    public static int getSafeInsetBottom(DisplayCutout cutout) {
      return cutout.getSafeInsetBottom();
    }

    public static List<Rect> getBoundingRects(DisplayCutout cutout) {
      return cutout.getBoundingRects();
    }

    public static DisplayCutout createDisplayCutout(Rect safeInsets, List<Rect> boundingRects) {
      // Calls prepare first, then constructs the cutout from the given safe insets and bounding
      // rectangles.
      DisplayCutoutPreparer.prepare();
      return new DisplayCutout(safeInsets, boundingRects);
    }
  }
}
